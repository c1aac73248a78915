/*
 * Base model that holds its factory key and a one-shot dropped flag, and removes itself from
 * ModelFactory when dropped.
 */
package com.calrero.recruit.base.framework;

public abstract class BaseModel implements Model {

    private long mKeyCode;

    private boolean isDropped;

    @Override
    public long getModelKeyCode() {
        return mKeyCode;
    }

    @Override
    public Model setModelKeyCode(long keyCode) {
        mKeyCode = keyCode;
        return this;
    }

    @Override
    public void drop() {
        // This guard lets onDrop run only once, however often drop is called.
        if (!isDropped) {
            isDropped = true;
            onDrop();
        }
    }

    /**
     * Subclasses that override this call super so the key leaves ModelFactory.
     */
    protected void onDrop() {
        ModelFactory.getInstance().dropMode(mKeyCode);
    }

    @Override
    public boolean isDropped() {
        return isDropped;
    }

    @Override
    public boolean isAutoDrop() {
        return true;
    }

}
