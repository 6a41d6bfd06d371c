/*
 * Holds two long ids and one x/y pair of double values as a plain bean, which is not Serializable.
 */
package com.ralnoro.ddcf.uimodel.npf;

public class NPFHistogramVO  {
    /**
     * The accessor names keep the snake_case spelling, such as getY_axis_value, so code that binds
     * by name must use these exact forms.
     */
    private long npf_cand_hist_data_id;
    private long product_kpi_list_id;
    /**
     * Primitive doubles default to 0.0, so an unset value cannot be told from a real zero.
     */
    private double y_axis_value;
    private double x_axis_value;
    
    public long getNpf_cand_hist_data_id() {
        return npf_cand_hist_data_id;
    }
    public void setNpf_cand_hist_data_id(long npf_cand_hist_data_id) {
        this.npf_cand_hist_data_id = npf_cand_hist_data_id;
    }
    public long getProduct_kpi_list_id() {
        return product_kpi_list_id;
    }
    public void setProduct_kpi_list_id(long product_kpi_list_id) {
        this.product_kpi_list_id = product_kpi_list_id;
    }
    public double getY_axis_value() {
        return y_axis_value;
    }
    public void setY_axis_value(double y_axis_value) {
        this.y_axis_value = y_axis_value;
    }
    public double getX_axis_value() {
        return x_axis_value;
    }
    public void setX_axis_value(double x_axis_value) {
        this.x_axis_value = x_axis_value;
    }

    
}
