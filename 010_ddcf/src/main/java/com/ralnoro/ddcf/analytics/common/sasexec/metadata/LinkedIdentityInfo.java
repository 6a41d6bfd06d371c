package com.ralnoro.ddcf.analytics.common.sasexec.metadata;

import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is intended to hold user, group and role information from the metadata server
 * in a parent chid relationship structure; much like DOM nodes in an XML document or the
 * file system hierarchy of files and directories on your host system.
 * 
 * 
 */
public class LinkedIdentityInfo extends IdentityInfo {

	/** Standard serial ID version */
	private static final long serialVersionUID = 16448L;
	
	/** parent identity object in the parent chain */
	private LinkedIdentityInfo _parent;
	
	/** List of the child identity objects */
	private List<LinkedIdentityInfo> _children;
	
	/**
	 * @param metadataId
	 * @param name
	 * @param displayName
	 * @param isGroup
	 * @param isRole
	 */
	public LinkedIdentityInfo(String metadataId, String name,
			String displayName, boolean isGroup, boolean isRole) {
		super(metadataId, name, displayName, isGroup, isRole);
		// Children is never null. The parent stays null until this object is passed to another
		// node's addChild.
		this._children = new ArrayList<LinkedIdentityInfo>();
	}
	
	/**
	 * Add a child to this object's children list and point identIfc's parent
	 * pointer to this object
	 * 
	 * @param identIfc
	 */
	public void addChild(LinkedIdentityInfo identIfc) {
		// The child is not removed from any earlier parent, so re-adding it elsewhere leaves it in
		// both children lists while its parent points only to this node.
		_children.add(identIfc);
		identIfc._parent = this;
	}
	
	/**
	 * returns this identity's parent
	 * @return
	 */
	public LinkedIdentityInfo getParent() {
		return this._parent;
	}
	
	/** 
	 * returns the list of children
	 * @return
	 */
	public List<LinkedIdentityInfo> getChildren() {
		// This is the live list. Adding to it directly does not set the child's parent.
		return this._children;
	}

}
