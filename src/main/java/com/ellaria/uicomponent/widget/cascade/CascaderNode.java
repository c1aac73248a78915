/*
 * Node of a cascade tree that holds display text and a code, links to its parent and children, a
 * view-type hint for the adapter and a thread-safe selected counter. Equality and hashing use only
 * the code, so list lookups and hash tables treat nodes with the same code as one entry.
 */
package com.ellaria.uicomponent.widget.cascade;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class CascaderNode {
    public String desc;//描述
    public String code;//编码
    private CascaderNode mParent = null;
    private List<? extends CascaderNode> mChildren = null;
    private boolean mCanSelectAll = false;
    private int mHashCode = 0;
    /**
     * -1 leaves the row type to the adapter, which derives 1 or 2 from hasChildren.
     */
    private int mType = -1;
    /**
     * Selection counter shown by the adapter, as a badge on parent rows and as a check on leaves.
     */
    private AtomicInteger mSelectedCount = new AtomicInteger(0);

    @Override
    public String toString() {
        return "CascaderNode{" +
                "mCanSelectAll=" + mCanSelectAll +
                ", code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }

    public boolean hasChildren() {
        // An empty child list counts as a leaf, the same as null.
        return mChildren != null && mChildren.size() > 0;
    }

    public <T extends CascaderNode> List<T> getChildren() {
        return (List<T>) mChildren;
    }

    public void setChildren(List<? extends CascaderNode> mChildren) {
        this.mChildren = mChildren;
    }

    public void setParent(CascaderNode mParent) {
        this.mParent = mParent;
    }

    public final int selectedCount() {
        return this.mSelectedCount.get();
    }

    /**
     * increase and decrease return the count after the change.
     */
    public final int increase() {
        return this.mSelectedCount.incrementAndGet();
    }

    public final int decrease() {
        return this.mSelectedCount.decrementAndGet();
    }

    public final int countReset() {
        this.mSelectedCount.set(0);
        return 0;
    }

    public void setViewType(int type) {
        this.mType = type;
    }

    public int getViewType() {
        return mType;
    }

    public CascaderNode getParent() {
        return this.mParent;
    }

    public boolean canSelectAll() {
        return mCanSelectAll;
    }

    public void setCanSelectAll(boolean mCanSelectAll) {
        this.mCanSelectAll = mCanSelectAll;
    }

    @Override
    public boolean equals(Object obj) {
        // Two nodes are equal when they are the same object or share the same non-null code.
        // List.indexOf in the adapter relies on this.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CascaderNode)) {
            return false;
        }
        return this.code != null && this.code.equals(((CascaderNode) obj).code);
    }

    @Override
    public int hashCode() {
        // The hash is cached on first use, so code must stay fixed once the node has been hashed.
        // A null code hashes to Objects.hash(null), which is 31.
        if (this.mHashCode == 0) {
            this.mHashCode = Objects.hash(this.code);
        }
        return this.mHashCode;
    }
}// end of class
