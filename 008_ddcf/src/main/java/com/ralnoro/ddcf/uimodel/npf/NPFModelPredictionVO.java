package com.ralnoro.ddcf.uimodel.npf;

import java.io.Serializable;
import java.util.List;

/**
 * Prediction series of one model. type and modelId are Double wrappers that start null, while
 * npfModelPredictionId is a primitive long that reads 0.
 */
public class NPFModelPredictionVO implements Serializable{

    private static final long serialVersionUID = 1L;
    private long npfModelPredictionId;
    private Double modelId;
    private Double type;
    /**
     * Has no access modifier, so classes in this package can read or replace the list without
     * going through the setter.
     */
    List<NPFDemandDataVO> demandList;
    /**
     * @return the npfModelPredictionId
     */
    public long getNpfModelPredictionId() {
        return npfModelPredictionId;
    }
    /**
     * @param npfModelPredictionId the npfModelPredictionId to set
     */
    public void setNpfModelPredictionId(long npfModelPredictionId) {
        this.npfModelPredictionId = npfModelPredictionId;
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
     * @return the type
     */
    public Double getType() {
        return type;
    }
    /**
     * @param type the type to set
     */
    public void setType(Double type) {
        this.type = type;
    }
    /**
     * @return the demandList
     */
    public List<NPFDemandDataVO> getDemandList() {
        return demandList;
    }
    /**
     * @param demandList the demandList to set
     */
    public void setDemandList(List<NPFDemandDataVO> demandList) {
        this.demandList = demandList;
    }
 
    

}
