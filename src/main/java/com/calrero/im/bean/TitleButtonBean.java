/*
 * Wraps a title button's data in two nesting levels, extBody and then bizData, whose leaves are
 * the title, button text and click scheme. Callers step through getExtBody().getBizData(), and
 * either level is null until it is filled.
 */
package com.calrero.im.bean;

public class TitleButtonBean {

    private ExtBodyBean extBody;

    public ExtBodyBean getExtBody() {
        return extBody;
    }

    public static class ExtBodyBean {
        private BizDataBean bizData;

        public BizDataBean getBizData() {
            return bizData;
        }

        public static class BizDataBean {
            private String clickScheme;
            private String title;
            private String button;

            public String getClickScheme() {
                return clickScheme;
            }

            public String getTitle() {
                return title;
            }

            public String getButton() {
                return button;
            }
        }
    }
}
