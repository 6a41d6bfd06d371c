package com.ralnoro.ddcf.uimodel.npf;

import com.ralnoro.ddcf.util.ConversionUtil;

import java.io.Serializable;

/**
 * One history point of a model with its limits, prediction and override. Serializable with a fixed
 * serialVersionUID.
 */
public class NPFModelHistVO implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Primitive double, so it reads 0.0 until set.
     */
    private double npfModelHistId;
    private Double modelId;
    /**
     * These field names start in upper case. The setter parameters yValue and xValue differ from
     * them only in case, which is why the unqualified assignments reach the fields.
     */
    private Double YValue;
    private Double XValue;
    private Double lcl;
    private Double ucl;
    private Double prediction;
    private Double override;
    /**
     * stderr, YValue, XValue and modelId keep NaN. Only lcl, ucl, prediction and override turn NaN
     * into null.
     */
    private Double stderr;
    
    /**
     * @return the npfModelHistId
     */
    public double getNpfModelHistId() {
        return npfModelHistId;
    }
    /**
     * @param npfModelHistId the npfModelHistId to set
     */
    public void setNpfModelHistId(double npfModelHistId) {
        this.npfModelHistId = npfModelHistId;
    }

    /**
     * @return the yValue
     */
    public Double getYValue() {
        return YValue;
    }
    /**
     * @param yValue the yValue to set
     */
    public void setYValue(Double yValue) {
        YValue = yValue;
    }
    /**
     * @return the xValue
     */
    public Double getXValue() {
        return XValue;
    }
    /**
     * @param xValue the xValue to set
     */
    public void setXValue(Double xValue) {
        XValue = xValue;
    }
    /**
     * @return the lcl
     */
    public Double getLcl() {
        // Passes the stored value through ConversionUtil.nullAdjustedConversion. The getters for
        // ucl, prediction and override do the same.
        return ConversionUtil.nullAdjustedConversion(lcl);
    }
    /**
     * @param lcl the lcl to set
     */
    public void setLcl(Double lcl) {
        // NaN is stored as null, so a bound set to NaN reads the same as one set to null.
        if (lcl!=null && lcl.isNaN()){
            lcl = null;
        }
        this.lcl = lcl;
    }
    /**
     * @return the ucl
     */
    public Double getUcl() {
        return ConversionUtil.nullAdjustedConversion(ucl);
    }
    /**
     * @param ucl the ucl to set
     */
    public void setUcl(Double ucl) {
        if (ucl!=null && ucl.isNaN()){
            ucl = null;
        }
        this.ucl = ucl;
    }
    /**
     * @return the prediction
     */
    public Double getPrediction() {
        return ConversionUtil.nullAdjustedConversion(prediction);
    }
    /**
     * @param prediction the prediction to set
     */
    public void setPrediction(Double prediction) {
        if (prediction!=null && prediction.isNaN()){
            prediction = null;
        }
        this.prediction = prediction;
    }
    /**
     * @return the modelId
     */
    public Double getModelId() {
        return modelId;
    }
    /**
     * @param modelId the modelId to set
     */
    public void setModelId(Double modelId) {
        this.modelId = modelId;
    }
    /**
     * @return the stderr
     */
    public Double getStderr() {
        return stderr;
    }
    /**
     * @param stderr the stderr to set
     */
    public void setStderr(Double stderr) {
        this.stderr = stderr;
    }
    /**
     * @return the override
     */
    public Double getOverride() {
        return ConversionUtil.nullAdjustedConversion(override);
    }
    /**
     * @param override the override to set
     */
    public void setOverride(Double override) {
        if (override!=null && override.isNaN()){
            override = null;
        }
        this.override = override;
    }

   
}
