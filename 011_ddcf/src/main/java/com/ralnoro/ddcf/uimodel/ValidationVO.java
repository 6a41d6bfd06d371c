/*
 * Mutable bean carrying a validation result: a Boolean verdict, per-product detail entries and the
 * phase-in details it concerns, with plain getters and setters that keep references as given.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class ValidationVO {
    /**
     * Boxed Boolean, so it can be null as well as true or false, and unboxing a null value throws
     * NullPointerException.
     */
    private Boolean validate;
    private List<ValidationDetailsVO> details;
    private ProductPhaseInDetailsVO phaseInDetailsVo;


    public ProductPhaseInDetailsVO getPhaseInDetailsVo() {
        return phaseInDetailsVo;
    }

    public void setPhaseInDetailsVo(ProductPhaseInDetailsVO phaseInDetailsVo) {
        this.phaseInDetailsVo = phaseInDetailsVo;
    }

    /**
     * Default Getter
     *
     * @return Boolean
     */
    public Boolean getValidate() {
        return validate;
    }

    /**
     * Default Setter
     *
     * @param Boolean validate
     */
    public void setValidate(Boolean validate) {
        this.validate = validate;
    }

    /**
     * Default Getter
     *
     * @return List<ValidationDetailsVO>
     */
    public List<ValidationDetailsVO> getDetails() {
        return details;
    }

    /**
     * Default Setter
     *
     * @param List<ValidationDetailsVO> details
     */
    public void setDetails(List<ValidationDetailsVO> details) {
        this.details = details;
    }


}
