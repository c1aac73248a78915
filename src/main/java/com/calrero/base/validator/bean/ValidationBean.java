/*
 * Rule settings for one field: whether it is required, whether it is numeric, numeric bounds,
 * length bounds and the failure message. The bounds are boxed so that null can mean "no bound".
 * Only required has a setter, so the other values must be set from outside these methods.
 */
package com.calrero.base.validator.bean;

public class ValidationBean {
	private boolean required;  
    private boolean integer;   
    private Long min;       
    private Long max;       
    private Integer minLength;
    private Integer maxLength;
    private String message;

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isInteger() {
        return integer;
    }

    public Long getMin() {
        return min;
    }

    public Long getMax() {
        return max;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    /**
     * Unlike getMaxLength, this maps an unset limit to 0.
     */
    public Integer getMaxLengthValue() {
        return maxLength == null ? 0 : maxLength;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ValidationBean{" +
                "required=" + required +
                ", integer=" + integer +
                ", min=" + min +
                ", max=" + max +
                ", minLength=" + minLength +
                ", maxLength=" + maxLength +
                ", message='" + message + '\'' +
                '}';
    }
}
