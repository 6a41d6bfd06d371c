/*
 * Describes one independent variable attached to a plan: its own id, the plan id, the variable id,
 * an aggregation method, a description, pre- and post-operation codes, an adjustment flag and an
 * order number. Unlike the hierarchy classes it does not implement Serializable, and its clone is
 * public, so any caller can copy it. clone copies every field except id, which stays 0 in the
 * copy. toString prints all nine fields.
 */
package com.ralnoro.ddcf.entity;

public class PlanIndependentVariable implements Cloneable
{

    private long id;
    private long planId;
    /**
     * The Integer fields can be null; toString then prints the text null for them, and unboxing
     * them into int throws NullPointerException.
     */
    private Integer independentVariableId; 
    private Integer aggregationMethod;
    private String description;
    private Integer preOperation;
    private Integer postOperation;
    private Integer adjustmentFlg;
    private Integer orderNo;
    

    public PlanIndependentVariable() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public Integer getIndependentVariableId() {
        return independentVariableId;
    }

    public void setIndependentVariableId(Integer independentVariableId) {
        this.independentVariableId = independentVariableId;
    }

    public Integer getAggregationMethod() {
        return aggregationMethod;
    }

    public void setAggregationMethod(Integer aggregationMethod) {
        this.aggregationMethod = aggregationMethod;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getPreOperation() {
        return preOperation;
    }

    public void setPreOperation(Integer preOperation) {
        this.preOperation = preOperation;
    }

    public Integer getPostOperation() {
        return postOperation;
    }

    public void setPostOperation(Integer postOperation) {
        this.postOperation = postOperation;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    
    
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        PlanIndependentVariable planIndepVar = (PlanIndependentVariable)super.clone();
        // Every field except id is assigned; String and Integer are immutable, so the copy shares
        // no changeable state with the source.
        planIndepVar = new PlanIndependentVariable();
        planIndepVar.aggregationMethod = this.aggregationMethod;
        planIndepVar.independentVariableId = this.independentVariableId;
        planIndepVar.planId = this.planId;
        planIndepVar.description = this.description;
        planIndepVar.preOperation = this.preOperation;
        planIndepVar.postOperation = this.postOperation;
        planIndepVar.adjustmentFlg = this.adjustmentFlg;
        planIndepVar.orderNo = this.orderNo;
        return planIndepVar;
    }

    
    @Override
    public String toString() {
        // Example: a variable with planId 5, id 0 and all other fields unset prints as
        // PlanIndependentVariable [id=0, planId=5, independentVariableId=null, and so on through
        // orderNo=null].
        return "PlanIndependentVariable [id=" + id + ", planId=" + planId
                + ", independentVariableId=" + independentVariableId
                + ", aggregationMethod=" + aggregationMethod + ", description="
                + description + ", preOperation=" + preOperation
                + ", postOperation=" + postOperation + ", adjustmentFlg="
                + adjustmentFlg + ", orderNo=" + orderNo + "]";
    }

    /**
     * The adjustment flag is carried over by clone and shown by toString like the other fields,
     * even though its accessors come after them.
     */
    public Integer getAdjustmentFlg() {
        return adjustmentFlg;
    }

    public void setAdjustmentFlg(Integer adjustmentFlg) {
        this.adjustmentFlg = adjustmentFlg;
    }
}
