package com.ralnoro.ddcf.uimodel.npf;

import java.io.Serializable;
import java.util.List;

/**
 * A model with its candidates, predictions and history. It is serializable with a fixed
 * serialVersionUID, so every element in the three lists must be serializable too, which the
 * element classes here are.
 */
public class NPFModelVO implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Primitive double that reads 0.0 until set. modelId is a separate Double field that stays
     * null until set.
     */
    private double npfModelId;
    
    private Double modelId;
    private String modelName;
    private String modelPath;
    /**
     * Double wrapper, not a Boolean, so null, 0 and any other number are all possible values.
     */
    private Double isModelSelectedInd;
    /**
     * All three lists are null until set, and the setters keep the caller's list reference.
     */
    private List<NPFModelCandidateVO> candidates;
    private List<NPFModelPredictionVO> predictions;
    private List<NPFModelHistVO> modelHist;
    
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
     * @return the modelName
     */
    public String getModelName() {
        return modelName;
    }
    /**
     * @param modelName the modelName to set
     */
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
    /**
     * @return the modelPath
     */
    public String getModelPath() {
        return modelPath;
    }
    /**
     * @param modelPath the modelPath to set
     */
    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }
    /**
     * @return the candidates
     */
    public List<NPFModelCandidateVO> getCandidates() {
        return candidates;
    }
    /**
     * @param candidates the candidates to set
     */
    public void setCandidates(List<NPFModelCandidateVO> candidates) {
        this.candidates = candidates;
    }
    /**
     * @return the predictions
     */
    public List<NPFModelPredictionVO> getPredictions() {
        return predictions;
    }
    /**
     * @param predictions the predictions to set
     */
    public void setPredictions(List<NPFModelPredictionVO> predictions) {
        this.predictions = predictions;
    }
    
	/**
	 * @return the isModelSelectedInd
	 */
	public Double getIsModelSelectedInd() {
		return isModelSelectedInd;
	}
	/**
	 * @param isModelSelectedInd the isModelSelectedInd to set
	 */
	public void setIsModelSelectedInd(Double isModelSelectedInd) {
		this.isModelSelectedInd = isModelSelectedInd;
	}
	/**
	 * @return the npfModelId
	 */
	public double getNpfModelId() {
		return npfModelId;
	}
	/**
	 * @param npfModelId the npfModelId to set
	 */
	public void setNpfModelId(double npfModelId) {
		this.npfModelId = npfModelId;
	}
	/**
	 * @return the modelHist
	 */
	public List<NPFModelHistVO> getModelHist() {
		return modelHist;
	}
	/**
	 * @param modelHist the modelHist to set
	 */
	public void setModelHist(List<NPFModelHistVO> modelHist) {
		this.modelHist = modelHist;
	}
    
   

    

}
