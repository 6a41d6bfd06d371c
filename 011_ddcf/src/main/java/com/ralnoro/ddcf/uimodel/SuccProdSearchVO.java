package com.ralnoro.ddcf.uimodel;

import java.util.List;

/**
 * This SuccProdSearchVO is used to holds information of Search Product details
 */
public class SuccProdSearchVO {

	/**
	 * Variables Declaration
	 */
	private Integer productRk;

	private String productName;
	private List<ProductPhaseInDetailsVO> phaseInDetails;
	private ProductPhaseInDetailsVO selectedProductPhaseInDetailsVO;
	private ProductPhaseOutDetailsVO selectedProductPhaseOutDetailsVO;
	private SuccessorDetailsVO selectedProductSuccDetailsVO;

	/**
	 * Default Getter
	 * 
	 * @return Integer
	 */
	public Integer getProductRk() {
		return productRk;
	}

	/**
	 * Default Setter
	 * 
	 * @param Integer
	 *            productRk
	 */
	public void setProductRk(Integer productRk) {
		this.productRk = productRk;
	}

	/**
	 * Default Getter
	 * 
	 * @return String
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * Default Setter
	 * 
	 * @param String
	 *            productName
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Default Getter
	 * 
	 * @return List<ProductPhaseInDetailsVO>
	 */
	public List<ProductPhaseInDetailsVO> getPhaseInDetails() {
		return phaseInDetails;
	}

	/**
	 * Default Setter
	 * 
	 * @param List
	 *            <ProductPhaseInDetailsVO> phaseInDetails
	 */
	public void setPhaseInDetails(List<ProductPhaseInDetailsVO> phaseInDetails) {
		this.phaseInDetails = phaseInDetails;
	}

	/**
	 * Default Getter
	 * 
	 * @return ProductPhaseInDetailsVO
	 */
	public ProductPhaseInDetailsVO getSelectedProductPhaseInDetailsVO() {
		return selectedProductPhaseInDetailsVO;
	}

	/**
	 * Default Setter
	 * 
	 * @param ProductPhaseInDetailsVO
	 *            selectedProductPhaseInDetailsVO
	 */
	public void setSelectedProductPhaseInDetailsVO(ProductPhaseInDetailsVO selectedProductPhaseInDetailsVO) {
		this.selectedProductPhaseInDetailsVO = selectedProductPhaseInDetailsVO;
	}

	/**
	 * Default Getter
	 * 
	 * @return ProductPhaseOutDetailsVO
	 */
	public ProductPhaseOutDetailsVO getSelectedProductPhaseOutDetailsVO() {
		return selectedProductPhaseOutDetailsVO;
	}

	/**
	 * Default Setter
	 * 
	 * @param ProductPhaseOutDetailsVO
	 *            selectedProductPhaseOutDetailsVO
	 */
	public void setSelectedProductPhaseOutDetailsVO(ProductPhaseOutDetailsVO selectedProductPhaseOutDetailsVO) {
		this.selectedProductPhaseOutDetailsVO = selectedProductPhaseOutDetailsVO;
	}

	/**
	 * Default Getter
	 * 
	 * @return SuccessorDetailsVO
	 */
	public SuccessorDetailsVO getSelectedProductSuccDetailsVO() {
		return selectedProductSuccDetailsVO;
	}

	/**
	 * Default Setter
	 * 
	 * @param SuccessorDetailsVO
	 *            selectedProductSuccDetailsVO
	 */
	public void setSelectedProductSuccDetailsVO(SuccessorDetailsVO selectedProductSuccDetailsVO) {
		this.selectedProductSuccDetailsVO = selectedProductSuccDetailsVO;
	}

	/**
	 * The hash depends only on productRk, matching equals. A null productRk hashes to 31, and
	 * productRk 7 gives 31 * 1 + 7 = 38.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// productRk is mutable. Changing it after the object is put in a HashSet or used as a
		// HashMap key leaves the object under its old hash, so lookups miss it.
		result = prime * result + ((productRk == null) ? 0 : productRk.hashCode());
		return result;
	}

	/**
	 * Two objects are equal when their productRk values are equal or both null, whatever their
	 * names or selected details.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The getClass comparison means an instance of a subclass is never equal to an instance of
		// this class.
		if (getClass() != obj.getClass())
			return false;
		SuccProdSearchVO other = (SuccProdSearchVO) obj;
		if (productRk == null) {
			if (other.productRk != null)
				return false;
		} else if (!productRk.equals(other.productRk))
			return false;
		return true;
	}

}
