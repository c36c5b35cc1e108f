/*
 * Holds a key code and its label as a fixed pair; the digit shuffle builds these to reassign
 * number keys.
 */
package com.brivofen.core.widget.keyboard;

/**
 * 按键的编码与标签
 *
 */
public final class KeyCodeLabel {

    private Integer code = null;
    private String  label = null;

    /**
	 * 构造器
	 */
    public KeyCodeLabel(Integer code, String label) {
		super();
		this.code = code;
		this.label = label;
	}

	public final Integer getCode() {
        return code;
    }

    public final String getLabel() {
        return label;
    }
}
