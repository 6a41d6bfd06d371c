/*
 * Carries one forecasting model's record for a plan and mixed hierarchy: identity, name,
 * description, type, family, source, error measures, a selection flag and a status code. Ids and
 * the selection flag are primitive ints that default to 0, while the other values are boxed and
 * default to null. Besides plain accessors, getModelDescAsMultiLine rewrites the stored
 * description for display, and toString renders the fields for logging.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

public class ModelInformation implements Serializable {

    /**
     * Serialization version fixed at 1; instances serialized under it deserialize only while this
     * value stays unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Character reference for a carriage return, substituted for each '@' by
     * getModelDescAsMultiLine; the stored modelDesc keeps its '@' markers.
     */
    private static final String FLEX_NEW_LINE_CHAR = "&#13;";

    private int modelId;
    private int planId;
    private int mixedHierarchyNo;
    private String modelName;
    private String modelDesc;
    private String modelType;
    private String modelFamily;
    private Integer modelSource;
    private Double modelMAPE;
    private Double modelRMSE;
    /**
     * An int, so an unset model reads as 0, never null.
     */
    private int modelSelected;
    /**
     * Held as a Double and left out of toString, so logged output never shows it.
     */
    private Double forecastStatusCode;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getMixedHierarchyNo() {
        return mixedHierarchyNo;
    }

    public void setMixedHierarchyNo(int mixedHierarchyNo) {
        this.mixedHierarchyNo = mixedHierarchyNo;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Returns the raw text with any '@' markers still in place; getModelDescAsMultiLine gives the
     * display form.
     */
    public String getModelDesc() {
        return modelDesc;
    }

    /**
     * @return the description with each '@' replaced by a line break entity
     */
    public String getModelDescAsMultiLine() {
        // A null description comes back as null. replaceAll takes a regex, but '@' has no special
        // meaning there, so it matches literally. For example, "Trend@Season" becomes
        // "Trend&#13;Season". A marker such as '.' or '|' would need quoting.
        return modelDesc == null ? modelDesc : modelDesc.replaceAll("@", FLEX_NEW_LINE_CHAR);
    }

    public void setModelDesc(String modelDesc) {
        this.modelDesc = modelDesc;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getModelFamily() {
        return modelFamily;
    }

    public void setModelFamily(String modelFamily) {
        this.modelFamily = modelFamily;
    }

    public Integer getModelSource() {
        return modelSource;
    }

    public void setModelSource(Integer modelSource) {
        this.modelSource = modelSource;
    }

    public Double getModelMAPE() {
        return modelMAPE;
    }

    public void setModelMAPE(Double modelMAPE) {
        this.modelMAPE = modelMAPE;
    }

    public int getModelSelected() {
        return modelSelected;
    }

    public void setModelSelected(int modelSelected) {
        this.modelSelected = modelSelected;
    }

    public Double getForecastStatusCode() {
        return this.forecastStatusCode;
    }

    public void setForecastStatusCode(Double forecastStatusCode) {
        this.forecastStatusCode = forecastStatusCode;
    }

    @Override
    public String toString() {
        // modelRMSE is printed last, after modelSelected, even though its accessors are declared
        // below; null values print as "null".
        return "ModelInformation [modelId=" + modelId + ", planId=" + planId + ", mixedHierarchyNo=" + mixedHierarchyNo
            + ", modelName=" + modelName + ", modelDesc=" + modelDesc + ", modelType=" + modelType + ", modelFamily="
            + modelFamily + ", modelSource=" + modelSource + ", modelMAPE=" + modelMAPE + ", modelSelected="
            + modelSelected + ", modelRMSE=" + modelRMSE + "]";
    }

    public void setModelRMSE(Double modelRMSE) {
        this.modelRMSE = modelRMSE;
    }

    public Double getModelRMSE() {
        return modelRMSE;
    }

}
