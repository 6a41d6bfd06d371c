/*
 * Bundles a list of NPFModelVO with a list of NPFCandidateProductVO so both travel as one object.
 * Both lists are null until set and are kept by reference.
 */
package com.ralnoro.ddcf.uimodel.npf;

import java.util.List;

public class NPFModelPageVO {

    private List<NPFModelVO> modelVos;
    private List<NPFCandidateProductVO> candidateProducts;
    
    public List<NPFModelVO> getModelVos() {
        return modelVos;
    }
    public void setModelVos(List<NPFModelVO> modelVos) {
        this.modelVos = modelVos;
    }
    public List<NPFCandidateProductVO> getCandidateProducts() {
        return candidateProducts;
    }
    public void setCandidateProducts(List<NPFCandidateProductVO> candidateProducts) {
        this.candidateProducts = candidateProducts;
    }

}
