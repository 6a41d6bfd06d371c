package com.ralnoro.ddcf.uimodel.npf;

import com.ralnoro.ddcf.util.ConversionUtil;

import java.io.Serializable;

/**
 * Fit statistics for one candidate of a model. Serializable with a fixed serialVersionUID.
 */
public class NPFModelCandidateVO  implements Serializable{

    private static final long serialVersionUID = 1L;
    
    /**
     * Primitive double, so it reads 0.0 until set. The other numeric fields are Double and start
     * null.
     */
    private double npfModelId;
    private Double modelId;
    private Double candProdRk;
    private String candProdNm;
    private Double mape;
    /**
     * isSelectedInd, modelId and candProdRk keep NaN as given. Only mape, rmse, aic and adjrsq map
     * NaN to null.
     */
    private Double isSelectedInd;
    private Double rmse;
    private Double aic;
    private Double adjrsq;
    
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
     * @return the candProdRk
     */
    public Double getCandProdRk() {
        return candProdRk;
    }
    /**
     * @param candProdRk the candProdRk to set
     */
    public void setCandProdRk(Double candProdRk) {
        this.candProdRk = candProdRk;
    }
    /**
     * @return the candProdNm
     */
    public String getCandProdNm() {
        return candProdNm;
    }
    /**
     * @param candProdNm the candProdNm to set
     */
    public void setCandProdNm(String candProdNm) {
        this.candProdNm = candProdNm;
    }
    /**
     * @return the mape
     */
    public Double getMape() {
        // Reads pass through ConversionUtil.nullAdjustedConversion. The rmse, aic and adjrsq
        // getters do the same.
        return ConversionUtil.nullAdjustedConversion(mape);
    }
    /**
     * @param mape the mape to set
     */
    public void setMape(Double mape) {
        // NaN becomes null before it is stored. setRmse, setAic and setAdjrsq follow the same
        // rule.
        if (mape!=null && mape.isNaN()){
            mape = null;
        }
        this.mape = mape;
    }
    /**
     * @return the isSelectedInd
     */
    public Double getIsSelectedInd() {
        return isSelectedInd;
    }
    /**
     * @param isSelectedInd the isSelectedInd to set
     */
    public void setIsSelectedInd(Double isSelectedInd) {
        this.isSelectedInd = isSelectedInd;
    }
    /**
     * @return the rmse
     */
    public Double getRmse() {
        return ConversionUtil.nullAdjustedConversion(rmse);
    }
    /**
     * @param rmse the rmse to set
     */
    public void setRmse(Double rmse) {
        if (rmse!=null && rmse.isNaN()){
            rmse = null;
        }
        this.rmse = rmse;
    }
    /**
     * @return the aic
     */
    public Double getAic() {
        return ConversionUtil.nullAdjustedConversion(aic);
    }
    /**
     * @param aic the aic to set
     */
    public void setAic(Double aic) {
        if (aic!=null && aic.isNaN()){
            aic = null;
        }
        this.aic = aic;
    }
    /**
     * @return the adjrsq
     */
    public Double getAdjrsq() {
        return ConversionUtil.nullAdjustedConversion(adjrsq);
    }
    /**
     * @param adjrsq the adjrsq to set
     */
    public void setAdjrsq(Double adjrsq) {
        if (adjrsq!=null && adjrsq.isNaN()){
            adjrsq = null;
        }
        this.adjrsq = adjrsq;
    }

   
}
