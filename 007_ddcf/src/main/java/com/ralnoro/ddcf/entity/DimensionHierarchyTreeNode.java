/*
 * Builds and queries an in-memory tree of dimension hierarchy members. Each node keeps its
 * children in an insertion-ordered map keyed by id and holds a back reference to its parent;
 * addChild returns the existing child when an id is already present. The root is the node whose id
 * is ROOT_NODE_ID. Lookups by id run breadth-first from it, and several methods return copies of
 * all or part of the tree whose nodes carry only id, label, flags and parent pointer. Two
 * post-order passes set flags: one marks nodes whose labels contain a search string and flags
 * their ancestors, the other sets state from a list of selected ids and carries it upward.
 */
package com.ralnoro.ddcf.entity;

import com.ralnoro.sc.core.entity.DimensionHierarchy;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This tree node is used for dimension hierarchies.
 */
public class DimensionHierarchyTreeNode {
    
    /**
     * When set by the id-taking constructor or the shallow copy, this is a live view of
     * childrenMap.values(). Either setChildren overload can replace it with an unrelated
     * collection, after which addChild updates the map but not this collection.
     */
    private Collection<DimensionHierarchyTreeNode> children;
    private Integer id;
    private String label;
    private DimensionHierarchy dimensionHierarchy;
    private boolean leafNode;
    private boolean state;
    private boolean search;
    private boolean parentSearchEnabled;
    
    /**
     * Null after the no-argument constructor, so addChild on such a node throws
     * NullPointerException until setChildrenMap is called.
     */
    private Map<Integer,DimensionHierarchyTreeNode> childrenMap = null;
    
    /**
     * Set by addChild and by the shallow copy. A copy keeps pointing at the source node's parent
     * in the original tree, not at a copied parent.
     */
    private DimensionHierarchyTreeNode parentHierarchy;
    
    //Id that marks the root node.
    public static final Integer ROOT_NODE_ID = -999;
    
    /**
     * The new node has no children, and all four boolean flags start false.
     */
    public DimensionHierarchyTreeNode(Integer id, String label, DimensionHierarchy dimensionHierarchy) {
        this.id = id;
        this.label = label;
        this.leafNode = false;
        this.dimensionHierarchy = dimensionHierarchy;
        this.childrenMap = new LinkedHashMap<Integer, DimensionHierarchyTreeNode>();
        this.children = this.childrenMap.values();
    }

    /**
     * Leaves childrenMap and children null; newInstanceWithShallowCopy fills them in after calling
     * it.
     */
    public DimensionHierarchyTreeNode() {
    }
    /**
     * Copies id, label, the three flags, leafNode and the parent reference into a node with an
     * empty children map. It leaves out dimensionHierarchy and the children, so callers add copied
     * children themselves.
     */
    private static DimensionHierarchyTreeNode newInstanceWithShallowCopy(DimensionHierarchyTreeNode srcNode) {
        if (srcNode == null) {
            throw new NullPointerException("srcNode cannot be null");
        }
        DimensionHierarchyTreeNode hierarchyTreeNodeCopy = new DimensionHierarchyTreeNode();
        hierarchyTreeNodeCopy.label = srcNode.label;
        hierarchyTreeNodeCopy.childrenMap = new LinkedHashMap<Integer, DimensionHierarchyTreeNode>();
        hierarchyTreeNodeCopy.children = hierarchyTreeNodeCopy.childrenMap.values();
        hierarchyTreeNodeCopy.parentHierarchy = srcNode.parentHierarchy;
        hierarchyTreeNodeCopy.id = srcNode.id;
        hierarchyTreeNodeCopy.state = srcNode.state;
        hierarchyTreeNodeCopy.search = srcNode.search;
        hierarchyTreeNodeCopy.parentSearchEnabled = srcNode.parentSearchEnabled;
        hierarchyTreeNodeCopy.leafNode = srcNode.leafNode;
        return hierarchyTreeNodeCopy;
        
    }


    /**
     * Marks this node as non-leaf even when the child already exists. For example, calling
     * addChild(5, "A", h) and then addChild(5, "B", g) returns the same node both times, and that
     * node keeps label "A" and hierarchy h.
     */
    public DimensionHierarchyTreeNode addChild(Integer id, String label, DimensionHierarchy dimensionHierarchy) {
        this.leafNode = false;
        if (childrenMap.get(id) == null) {
            DimensionHierarchyTreeNode dimensionHierarchyTreeNode = new DimensionHierarchyTreeNode(
                    id, label, dimensionHierarchy);
            childrenMap.put(id, dimensionHierarchyTreeNode);
            dimensionHierarchyTreeNode.parentHierarchy = this;
            return dimensionHierarchyTreeNode;
        } else {
            return childrenMap.get(id);
        }

    }

    /**
     * Detaches this node by removing its id from the parent's map; the node itself keeps its
     * parentHierarchy and its children. Throws NullPointerException on a node whose parent was
     * never set, such as a root built by the constructor.
     */
    public void removeNode() {
        this.parentHierarchy.getChildrenMap().remove(this.id);
        
    }

    public Collection<DimensionHierarchyTreeNode> getChildren() {
        return children;
    }

    /**
     * Replaces only the children collection; childrenMap is left as it was, so the two can differ
     * afterwards.
     */
    public void setChildren(List<DimensionHierarchyTreeNode> children) {
        this.children = children;
    }
    
    public void setParentHierarchy(DimensionHierarchyTreeNode parentHierarchy) {
        this.parentHierarchy = parentHierarchy;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public DimensionHierarchy getDimensionHierarchy() {
        return dimensionHierarchy;
    }

    public void setDimensionHierarchy(DimensionHierarchy dimensionHierarchy) {
        this.dimensionHierarchy = dimensionHierarchy;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isLeafNode() { 
        return leafNode;
    }

    public void setLeafNode(boolean leafNode) {
        this.leafNode = leafNode;
    }
    public boolean isState() {
        return state;
    }
    public void setState(boolean state) {
        this.state = state;
    }
    /**
     * Reports only this node's fields and its child count, without recursing, and appends the
     * parts without separators.
     */
    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append("-------------------------------");
        str.append("This id is "+id);
        str.append("the label is "+label);
        str.append("the leaf node  is "+leafNode);
        str.append("the state of the node is "+state);
        str.append("the searched node is "+search);
        str.append("the parent search enabled node  is "+parentSearchEnabled);
        str.append("the childrens are  is "+"-->");
        if(children!=null){
        str.append("size is "+children.size());
        }
        
        str.append("-------------------------------");
        return str.toString();
    }
    
    /**
     * Hash and equality use only id, so two nodes with the same id are equal even when they sit in
     * different trees or positions.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DimensionHierarchyTreeNode other = (DimensionHierarchyTreeNode) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }
    /**
     * Returns a copy of the node with the given id that holds only copies of its immediate children. The copy keeps
     * the same parent. Only call this method on the root node! Call it with ROOT_NODE_ID to get the root node
     * itself.
     * 
     * @param nodeId
     * @return the copied node, or null if no node has the given id.
     */
    public DimensionHierarchyTreeNode getNodeWithImmediateChildren(Integer nodeId) {
        // Throws UnsupportedOperationException unless called on the root, because findObjectById
        // requires it. Only one level is copied: each copied child has an empty children map.
        DimensionHierarchyTreeNode requiredNode = findObjectById(nodeId);
        if (requiredNode != null) {
            DimensionHierarchyTreeNode returnNode = newInstanceWithShallowCopy(requiredNode);
            for (DimensionHierarchyTreeNode childNode : requiredNode.getChildren()) {
                DimensionHierarchyTreeNode newInstanceOfChildNode = newInstanceWithShallowCopy(childNode);
                returnNode.childrenMap.put(newInstanceOfChildNode.id, newInstanceOfChildNode);
            }
            return returnNode;
        } else {
            return null;
        }
    }
    
    /**
     * Copies the root shallowly, then lets getNewTreeExceptLeafNodes fill in the rest of the copy
     * from this tree.
     */
    public DimensionHierarchyTreeNode getRootTreeObjectExceptLeafNodes() {
        DimensionHierarchyTreeNode newRootNode  = newInstanceWithShallowCopy(this);
        return getNewTreeExceptLeafNodes(newRootNode);
        
    }

    public DimensionHierarchyTreeNode getRootTreeObjectBasedOnStateAndSearch() {
        DimensionHierarchyTreeNode newRootNode  = newInstanceWithShallowCopy(this);
        return getNewTreeBasedOnStateAndSearch(newRootNode);
        
    }
    /**
     * Recursively copies this subtree under newRootNode. The leaf test is made on this node, not
     * on the child: children of a node flagged leafNode are skipped, while a child flagged
     * leafNode is still copied. addChild always clears the flag, so only setLeafNode(true) makes
     * this skip anything.
     */
    public DimensionHierarchyTreeNode getNewTreeExceptLeafNodes(DimensionHierarchyTreeNode newRootNode) {
        for (DimensionHierarchyTreeNode childNode : this.getChildren()) {
            if (!this.leafNode) {

                DimensionHierarchyTreeNode newInstanceOfChildNode = newInstanceWithShallowCopy(childNode);
                newRootNode.childrenMap.put(newInstanceOfChildNode.id, newInstanceOfChildNode);
                childNode.getNewTreeExceptLeafNodes(newInstanceOfChildNode);
            }
        }

        return newRootNode;
    }
    /**
     * Returns a full structural copy of this subtree, with the copied root still pointing at the
     * original parent.
     */
    public DimensionHierarchyTreeNode getNewTreeWithRoot() {
        DimensionHierarchyTreeNode newRootNode  = newInstanceWithShallowCopy(this);
        return getNewTree(newRootNode);
    }
    
    
    /**
     * Copies depth-first in map insertion order, so each copied children map keeps the original
     * order of its children.
     */
    public DimensionHierarchyTreeNode getNewTree(DimensionHierarchyTreeNode newRootNode){
        for (DimensionHierarchyTreeNode childNode : this.getChildren()) {
            DimensionHierarchyTreeNode newInstanceOfChildNode = newInstanceWithShallowCopy(childNode);
            newRootNode.childrenMap.put(newInstanceOfChildNode.id, newInstanceOfChildNode);
            childNode.getNewTree(newInstanceOfChildNode);
        }
        return newRootNode;
    }

    /**
     * Copies a node's children only when that node's state or parentSearchEnabled flag is set,
     * then recurses into each copied child. For example, a root with state true whose child A has
     * both flags false yields a copy holding A with no children.
     */
    public DimensionHierarchyTreeNode getNewTreeBasedOnStateAndSearch(DimensionHierarchyTreeNode newRootNode) {
             for (DimensionHierarchyTreeNode childNode : this.getChildren()) {
                 if(this.state || this.parentSearchEnabled){
                     DimensionHierarchyTreeNode newInstanceOfChildNode = newInstanceWithShallowCopy(childNode);
                     newRootNode.childrenMap.put(newInstanceOfChildNode.id, newInstanceOfChildNode);
                     childNode.getNewTreeBasedOnStateAndSearch(newInstanceOfChildNode);
                 } 
             }

         return newRootNode;
     }
    /**
     * Decided by id alone, so a node's position in the tree does not matter.
     */
    public boolean isRoot() {
        return DimensionHierarchyTreeNode.ROOT_NODE_ID.equals(this.id);
    }
    
    /**
     * Only call this method on root nodes, else it will throw an UnsupportedOperationException.
     * @param id
     * @return the node with the given id, or null if there is none.
     */
    public DimensionHierarchyTreeNode findObjectById(final Integer id) {
        // Being the root guarantees the search below starts from the top of the tree.
        if (!isRoot()) {
            throw new UnsupportedOperationException("You cannot call findObjectById() on a non root node.");
        }
        //Special case for root nodes.
        if(DimensionHierarchyTreeNode.ROOT_NODE_ID.equals(id)) {
            // The root itself is returned here, not a copy.
            return this;
        }
        // Every node visited must have a non-null id, since node.getId().equals(id) throws
        // NullPointerException on a null id.
        return new BFSSearchForSingleNode() {
            @Override
            protected boolean isItTheRightNode(DimensionHierarchyTreeNode node) {
                return node != null && node.getId().equals(id);
            }
        }.searchUsingBFS(this);
    }
    
    /**
     * Breadth-first search skeleton; each subclass supplies only the matching test.
     */
    private static abstract class BFSSearchForSingleNode {

        public DimensionHierarchyTreeNode searchUsingBFS(DimensionHierarchyTreeNode rootNode) {
            List<DimensionHierarchyTreeNode> queue = new LinkedList<DimensionHierarchyTreeNode>();
            queue.add(rootNode);
            return bfsSearchForSingleNode(queue);
        }

        /**
         * Loops once per dequeued node until a match is found or the queue is empty.
         */
        private DimensionHierarchyTreeNode bfsSearchForSingleNode(List<DimensionHierarchyTreeNode> queue) {
            while (!queue.isEmpty()) {
                // remove(0) on a LinkedList takes the head in constant time, giving first-in
                // first-out order, so nodes are visited level by level and the shallowest match
                // wins.
                DimensionHierarchyTreeNode node = queue.remove(0);
                if (isItTheRightNode(node)) {
                    return node;
                }
                // A node whose children collection is null throws NullPointerException here.
                for (DimensionHierarchyTreeNode childNode : node.getChildren()) {
                    queue.add(childNode);
                }
            }
            return null;
        }

        protected abstract boolean isItTheRightNode(DimensionHierarchyTreeNode node);
    }
    
    /**
     * Post-order, so children's flags are known before their parent is judged. A node with a child
     * flagged search or parentSearchEnabled gets parentSearchEnabled, and its own label is then
     * not tested. Otherwise, and for childless nodes, search is set when the label contains the
     * string, ignoring case. Flags are only ever set true, never cleared. For example, with root >
     * A "Milk" > B "Skim milk" and "milk", B gets search, A gets parentSearchEnabled only, and
     * root gets parentSearchEnabled.
     */
    public void searchTreeToUpdateSearchedValues(String searchString)
    {
        if(this!=null)
        {
      
           
            // A node with null children is skipped entirely, so its own label is not tested
            // either.
            if (this.getChildren()!= null) {
                Collection<DimensionHierarchyTreeNode>  childrenNodes=this.getChildren();
               for (DimensionHierarchyTreeNode dimensionHierarchyTreeNode : childrenNodes) {
                   dimensionHierarchyTreeNode.searchTreeToUpdateSearchedValues(searchString);
               }
               if(this.getChildren().size()>0){
                   Collection<DimensionHierarchyTreeNode>  childrenNodesForState=this.getChildren();
                   boolean searchable=false;
                   for (DimensionHierarchyTreeNode dimensionHierarchyTreeNode : childrenNodesForState) {
                       if(dimensionHierarchyTreeNode.isSearch()||dimensionHierarchyTreeNode.isParentSearchEnabled()) {
                           searchable=true;
                           break;
                       }
                   }
                  
                   if(searchable)
                   {
                       setParentSearchEnabled(searchable);
                       
                   }
                   else{
                       if(compareNodes(searchString))
                       {
                           setSearch(true);
                       }
                       
                   }
               }
              
               else{
                   if(compareNodes(searchString))
                   {
                       setSearch(true);
                   }

               }
            }
        }
    }
    /**
     * Case-insensitive substring test on the label. A null label never matches, and a null
     * searchString throws NullPointerException.
     */
    private boolean compareNodes(String searchString)
    {
        boolean labelMatch=false;
        if(this.label!=null&&this.label.toLowerCase().indexOf(searchString.toLowerCase())!=-1){
           
            labelMatch=true;
        } 

        if(labelMatch==true)
        {
            return true;
        }
        return false;
        
    }
    /**
     * @return the search
     */
    public boolean isSearch() {
        return search;
    }
    /**
     * @param search the search to set
     */
    public void setSearch(boolean search) {
        this.search = search;
    }
    
    public Map<Integer, DimensionHierarchyTreeNode> getChildrenMap() {
        return childrenMap;
    }
    
    public void setChildrenMap(Map<Integer, DimensionHierarchyTreeNode> childrenMap) {
        this.childrenMap = childrenMap;
    }
    public DimensionHierarchyTreeNode getParentHierarchy() {
        return parentHierarchy;
    }
    public void setChildren(Collection<DimensionHierarchyTreeNode> children) {
        this.children = children;
    }

	public boolean isParentSearchEnabled() {
		return parentSearchEnabled;
	}
	public void setParentSearchEnabled(boolean parentSearchEnabled) {
		this.parentSearchEnabled = parentSearchEnabled;
	}
	/**
	 * Post-order pass that sets state from features, a list of node ids in string form. A
	 * childless node gets state true when its id is listed and otherwise keeps its current value.
	 * A node with children takes true if any child's state is true, else false, overwriting
	 * earlier values and ignoring whether its own id is listed. For example, with features ["7"]
	 * and parent 1 holding leaves 7 and 8, leaf 7 becomes true, leaf 8 is unchanged and node 1
	 * becomes true.
	 */
	public void navigateTreeForState(List<String> features)
	{
	    if(this!=null)
        {
      
           
            if (this.getChildren()!= null) {
                Collection<DimensionHierarchyTreeNode>  childrenNodes=this.getChildren();
               for (DimensionHierarchyTreeNode dimensionHierarchyTreeNode : childrenNodes) {
                   dimensionHierarchyTreeNode.navigateTreeForState(features);
               }
               if(this.getChildren().size()>0){
                   Collection<DimensionHierarchyTreeNode>  childrenNodesForState=this.getChildren();
                   boolean state=false;
                   for (DimensionHierarchyTreeNode dimensionHierarchyTreeNode : childrenNodesForState) {
                       if(dimensionHierarchyTreeNode.isState()) {
                           state=true;
                           break;
                       }
                   }
                 
                       setState(state);
                      
                   }

              
               else{
                   // Ids are compared as text via String.valueOf, so an id of 7 matches only "7",
                   // and a null id becomes "null".
                   if(features.contains(String.valueOf(this.getId())))
                   {
                       setState(true);
                   }

               }
            }
        }

	
	}
}
