package com.ralnoro.ddcf.analytics.common.typeahead;

import com.ralnoro.ddcf.analytics.model.dto.TypeAheadItem;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Utility class that holds type-ahead items grouped by source type code.<br>
 * <br>
 * For each source type code it keeps:
 * <ul>
 *   <li>
 *     an ordered, singly-linked list of the items in insertion order,
 *   </li>
 *   <li>
 *     a map from item id to item,
 *   </li>
 *   <li>
 *     the root of a prefix tree whose nodes are keyed on the bytes of the
 *     uppercased item id.
 *   </li>
 * </ul>
 * Matching is done by scanning the list for items whose uppercased id
 * contains the space separated search tokens.
 **/
public class TypeAheadMatcher implements Serializable {
    private static final long serialVersionUID = 0x4040L;
    
    private boolean isInitializing = false;
    
    public void setIsInitializing(boolean isInitializing) {
       this.isInitializing = isInitializing;
    }
    
    public boolean isInitializing() {
        return isInitializing;
    }

    /**
     * Static, so it is created once for the default locale at class load and is not part of
     * serialized state.
     */
    private static SASStringComparator comparator =
       SASCollatorFactory.createCollator(Locale.getDefault());

    /*
     * Node of the singly-linked list holding the items.
     */
    private class ListNode implements Serializable {
        private static final long serialVersionUID = 0x4040L;
        private TypeAheadItem typeAheadItem;
        private ListNode next;

        public ListNode(String id, String sourceTypeCode, String type, String name, String unit) {
            typeAheadItem = new TypeAheadItem(id, sourceTypeCode, type, name, unit);
        }
        
        public String getId() {
            return typeAheadItem.getId();
        }
        
        public String getSourceTypeCode() {
            return typeAheadItem.getSourceTypeCode();
        }
        
        public String getType() {
            return typeAheadItem.getType();
        }

        public String getName() {
            return typeAheadItem.getName();
        }
        
        public TypeAheadItem getItem(){
            return typeAheadItem;
        }
        
        public ListNode getNext() {
            return next;
        }
        
        public void setNext(ListNode next) {
            this.next = next;
        }
    }

    /**
     * One byte at its parent's level. start is the list node that created it, and recurse holds
     * the children for the next byte.
     */
    private class TreeNode implements Serializable {
        private static final long serialVersionUID = 0x4040L;
        private byte match;
        private TraverseNode recurse;
        private ListNode start;
        
        public TreeNode(byte match, ListNode start) {
            this.match = match;
            this.start = start;
        }

        public byte getMatch() {
            return this.match;
        }
        
        public void setRecurse(TraverseNode recurse) {
            this.recurse = recurse;
        }
        
        public TraverseNode getRecurse() {
            return this.recurse;
        }
        
        public ListNode getStart() {
            return this.start;
        }
    }

    private class TraverseNode implements Serializable {
        private static final long serialVersionUID = 0x4040L;
        /**
         * Levels are 1-based: level n compares byte index n-1 of the indexed value.
         */
        private int level;
        private List<TreeNode> search = new ArrayList<TreeNode>();
        
        public TraverseNode(int level) {
            this.level = level;
        }
        
        public int getLevel() {
            return this.level;
        }
        
        public TreeNode isValueInList(String name) {
            TreeNode found = null;
            // The guard counts characters while the index is into the default-charset bytes, so
            // the two can differ for non-ASCII ids.
            if (level <= name.length()) {
                byte target = name.getBytes()[level - 1];
                // Siblings are searched linearly; the first node with the same byte wins.
                for (Iterator iterator = this.search.iterator();
                     iterator.hasNext();
                     ) {
                    TreeNode tn = (TreeNode)iterator.next();
                    if (tn.getMatch() == target) {
                        found = tn;
                        break;
                    }
                }
            }
            
            return found;
        }
        
        public TreeNode putValueInList(ListNode li) {
            String value = getValueToIndex(li);
            // The caller must keep level within the value's byte length. An empty id at level 1
            // throws ArrayIndexOutOfBoundsException.
            byte target = value.getBytes()[level - 1];
            TreeNode addendum = new TreeNode(target, li); 
            search.add(addendum);
            return addendum;
        }
    }

    private class TypeAheadTypeCodeHolder implements Serializable {
        private static final long serialVersionUID = 0x4040L;
        private String typeCode;
        private String lastIndexedId;
        private TraverseNode rootPrefixTreeNode = new TraverseNode(1);
        private ListNode startListNode = null;
        private ListNode endListNode = null;
        /**
         * For a duplicate id this map keeps only the last item, while the list keeps every node.
         */
        private Map<String, TypeAheadItem> idsToItems = new HashMap<String, TypeAheadItem>();
    }
    
    private Map<String, TypeAheadTypeCodeHolder> typeSourceHolders = new HashMap<String, TypeAheadTypeCodeHolder>();

    private PerformanceTracker prefixStats = new PerformanceTracker();
    private PerformanceTracker containsStats = new PerformanceTracker();

    /**
     * Assists in adding new items into the various structures
     * managed by this class.
     * 
     * @param sourceTypeCode Source type code the item is grouped under.
     * @param type Type of the item
     * @param inIdValue Identity of the item.
     * @param inNameValue Name of the item
     * @param unit Unit of the item
     */
    public void addItem(String sourceTypeCode, String type, String inIdValue, String inNameValue, String unit) {
        // Holders are created lazily, one per source type code. A null code is a valid HashMap key
        // here.
        TypeAheadTypeCodeHolder tth = typeSourceHolders.get(sourceTypeCode);
        if (tth == null) {
            tth = new TypeAheadTypeCodeHolder();
            tth.typeCode = sourceTypeCode;
            typeSourceHolders.put(sourceTypeCode, tth);
        }
        ListNode listItem = addItemToList(tth, type, inIdValue, inNameValue, unit);
        // Re-adding an id replaces the map entry, but both list nodes remain, so list scans can
        // return both.
        tth.idsToItems.put(inIdValue, listItem.getItem());
    }
    
    public TypeAheadItem findItem(String typeCode, String inIdValue) {
        TypeAheadItem found = null;

        TypeAheadTypeCodeHolder tth = typeSourceHolders.get(typeCode);
        if (tth != null) {
            found = tth.idsToItems.get(inIdValue);
         }
        
       return found;
    }

    private ListNode addItemToList(TypeAheadTypeCodeHolder tth, String type, String id, String name, String unit) {
        tth.lastIndexedId = id;
        ListNode listItem = new ListNode(id, tth.typeCode, type, name, unit);
        if (tth.startListNode == null) {
            tth.startListNode = listItem;
        } else {
            /*
             * no need to traverse (and thus delay) here
             */
            tth.endListNode.setNext(listItem);
        }
        tth.endListNode = listItem;
        
        return listItem;
    }
    
    private String getValueToIndex(ListNode li) {
        String value = li.getId();
        /*
         * The indexed value is the id in uppercase.
         */
        value = value.toUpperCase();
        return value;
    }
    
    private void addItemToPrefixTraversal(TraverseNode traverseNode,
            ListNode listItem) {

        String value = getValueToIndex(listItem);
        // Building stops at the value's length: for "AB", nodes exist at levels 1 and 2, and level
        // 2 gets no child.
        boolean keepBuildingTraversal = (traverseNode.getLevel() < value.length());
        TreeNode treeNode = traverseNode.isValueInList(value);
        if (treeNode != null) {
            TraverseNode recurseTraverseNode = treeNode.getRecurse();
            // An existing child level is reused when another id shares this prefix. A new one is
            // made only when missing and more bytes remain.
            if (recurseTraverseNode == null && keepBuildingTraversal) {
                recurseTraverseNode = new TraverseNode(traverseNode.getLevel() + 1);
                treeNode.setRecurse(recurseTraverseNode);
            }
            if (keepBuildingTraversal) {
                addItemToPrefixTraversal(recurseTraverseNode, listItem);
            }
        } else {
            TreeNode newTreeNode = traverseNode.putValueInList(listItem);
            if (keepBuildingTraversal) {
                TraverseNode newTraverseNode = new TraverseNode(traverseNode.getLevel() + 1);
                newTreeNode.setRecurse(newTraverseNode);
                addItemToPrefixTraversal(newTraverseNode, listItem);
            }
        }
    }
    
    public List<TypeAheadItem> getFirstItems(String typeCode, int retrievalMax) {
        List<TypeAheadItem> matches = new ArrayList<TypeAheadItem>();
        TypeAheadTypeCodeHolder tth = typeSourceHolders.get(typeCode);
        if (tth != null) {
            ListNode ln = tth.startListNode;
            // i starts at 1, so at most retrievalMax items are returned; zero or a negative value
            // gives an empty list.
            for (int i = 1; ln != null && i <= retrievalMax; ln = ln.getNext(), i++) {
                matches.add(ln.getItem());
            }
        }

        return matches;
    }

    /**
     * Attempts to find the items of the given type whose id, prefixed with
     * matchedId, contains all the search items as contiguous String subsets.
     * 
     * @param sourceTypeCode Source type code the items are grouped under.
     * @param type Type of the items to consider.
     * @param searchString Space separated String values we are searching for.
     * @param matchedId Value prefixed to each item id before matching.
     * @param maxMatches Maximum number of items to return in the
     *        returned List.
     * 
     * @return List of matching items found in this structure. If none match,
     *         the List will be empty.
     */
    public List<TypeAheadItem> crossReferenceForTypeAndSearchString(String sourceTypeCode,
                                        String type, String searchString, String matchedId, int maxMatches) {
        
        List<TypeAheadItem> matches = new ArrayList<TypeAheadItem>();
        
        TypeAheadTypeCodeHolder tth = typeSourceHolders.get(sourceTypeCode);
        if (tth == null) {
            // An unknown code is an error here, whereas findItem returns null and getFirstItems an
            // empty list.
            throw new IllegalArgumentException("Failed to find sourceTypeCode=["
                    + sourceTypeCode + "]");
        }

        // A blank search string yields no tokens, so every item of the given type matches, up to
        // maxMatches.
        String[] searchItems = getSearchStrings(searchString);
        AccumInfo ai = new AccumInfo();
        int matchCount = 0;
        for (ListNode node = tth.startListNode;
        	 node != null && matchCount < maxMatches;
        	 node = node.getNext()) {
        	ai.incrementScanned();
        	if (node.getType().equals(type)) {
        	    TypeAheadItem item = node.getItem();
        		// Tokens may match across the join: matchedId "AB" and id "CD" give "ABCD", which
        		// contains "BC". A null matchedId is concatenated as "null".
        		String compositeId = (matchedId + item.getId()).toUpperCase();
        		boolean match = true;
        		for (String searchItem : searchItems) {
        			if (!compositeId.contains(searchItem.toUpperCase())) {
        				match = false;
        				break;
        			}
        		}
        		if (match) {
        			matches.add(node.getItem());
        			matchCount++;
        		}
        	}
        }

        ai.setTimeFinished();
        // The scanned-node count includes every node visited, as in matchContains.
        this.containsStats.accumulate(ai);
        return matches;
    }
    
    /**
     * Attempts to find a set of matching items within a runtime structure
     * that contains the search items as contiguous String subsets of
     * the item values.
     * 
     * @param sourceTypeCode Source type code the items are grouped under.
     * @param in Space separated String values we are searching for.
     * @param matchAny If true the caller has specified to add matching items
     * when we find a token in the valueToIndex that contains ANY of the tokens.
     * If false the select only matches when all tokens are found.
     * 
     * @param retrievalMax Maximum number of items to return in the
     *        returned List.
     * 
     * @return List of matching items found in this structure. If none match,
     *         the List will be empty.
     */
    public List<TypeAheadItem> matchContains(String sourceTypeCode, String in, boolean matchAny, int retrievalMax) {
        List<TypeAheadItem> matches = new ArrayList<TypeAheadItem>();
        TypeAheadTypeCodeHolder tth = typeSourceHolders.get(sourceTypeCode);
        if (tth == null) {
            throw new IllegalArgumentException("Failed to find sourceTypeCode=["
                    + sourceTypeCode + "]");
        }
        String[] searchItems = getSearchStrings(in);
        AccumInfo ai = new AccumInfo();
        int retrieveCount = 0;
        for (ListNode ln = tth.startListNode; 
             ln != null && retrieveCount < retrievalMax; 
             ln = ln.getNext()) {

            ai.incrementScanned();
            String value = this.getValueToIndex(ln).toUpperCase();
            boolean match = true;
            // In all-mode the loop stops at the first missing token. In any-mode it runs until a
            // token is found, and the last token decides a miss. Example: "AB ZZ" against "ABC"
            // fails all-mode and matches any-mode. With no tokens, every item matches.
            for (int i = 0; (match || matchAny) && i < searchItems.length; i++) {
                String item = searchItems[i].toUpperCase();
                if (value.contains(item)) {
                    if (matchAny==true){
                        match = true; 
                        break;
                    }
                } else {
                    match = false;
                }
            }
            if (match) {
                retrieveCount++;
                matches.add(ln.getItem());
            }
        }

        ai.setTimeFinished();
        this.containsStats.accumulate(ai);
        return matches;
    }
    
    /**
     * Gets search strings..
     * 
     * @param in
     * @return Array of the space separated tokens
     */
    public static String[] getSearchStrings(String in) {
        List<String> searchItems = new ArrayList<String>();
        // Only spaces split tokens: "a  b" gives ["a", "b"], and a tab stays inside a token. A
        // null input throws NullPointerException.
        StringTokenizer tokens = new StringTokenizer(in, " ");
        while (tokens.hasMoreTokens()) {
            String item = tokens.nextToken();
            // Drops tokens made only of other whitespace, such as a lone tab.
            if (item.trim().length() > 0) {
                searchItems.add(item);
            }
        }

        return searchItems.toArray(new String[0]);
    }
    
    /**
     * Sets the typeAheadStructures back to their default starting
     * values, discarding all items.
     */
    public void resetTypeAheadItems() {
        // The isInitializing flag is left as it is.
        this.typeSourceHolders.clear();
        // The trackers are replaced, not cleared, so a tracker obtained earlier keeps its old
        // figures.
        this.prefixStats = new PerformanceTracker();
        this.containsStats = new PerformanceTracker();
    }

    public PerformanceTracker getPrefixStats() {
        return this.prefixStats;
    }
    
    public PerformanceTracker getContainsStats() {
        return this.containsStats;
    }
}
