/*
 * Holds a name-code choice in a filter. It can keep a link to the NameCodeForm it was copied from,
 * plus a selection flag kept apart from the current one.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class SelectForm extends NameCodeForm implements Serializable {

    //原来的数据对象
    public NameCodeForm proxy;
    public boolean isSelectedForSearch;//起到中专作用，因为要用搜索前的对象去比较，用于提示几项筛选

	public SelectForm() {
	    super();
	}

	public SelectForm(String name, String code) {
	    super(name, code);
	}

	/**
	 * Copies name, code and type from proxy and keeps the proxy itself. A null proxy throws
	 * NullPointerException.
	 */
	public SelectForm(NameCodeForm proxy, boolean selected) {
	    super(proxy.name, proxy.code);
        this.isSelected = selected;
        this.type = proxy.type;
        this.proxy = proxy;
	}

    /**
     * 创建SelectForm
     */
    public SelectForm(NameCodeForm proxy) {
        super(proxy.name, proxy.code);
        this.type = proxy.type;
        this.proxy = proxy;
    }

}
