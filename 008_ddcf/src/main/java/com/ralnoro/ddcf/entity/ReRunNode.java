package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * A node of a plan selected for a forecast re-run, read by the re-run process.
 */
public class ReRunNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Long plan_id;
	private Integer mixed_hier_no;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Long getPlan_id() {
		return plan_id;
	}

	public void setPlan_id(Long plan_id) {
		this.plan_id = plan_id;
	}

	public Integer getMixed_hier_no() {
		return mixed_hier_no;
	}

	public void setMixed_hier_no(Integer mixed_hier_no) {
		this.mixed_hier_no = mixed_hier_no;
	}
}
