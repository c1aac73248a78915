/*
 * Shows a style-A dialog whose content area is a WebView that renders an HTML string supplied
 * through the nested Builder. The Builder's createDialog creates this fragment, and initView loads
 * the builder's html after the base view setup.
 */
package com.calrero.apply.fragment.dialogfragment;

import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.calrero.apply.R;
import com.calrero.webview.LPWebView;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.StyleABuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleA;

public class StyleAWebViewDialogFragment extends LPDialogStyleA<StyleAWebViewDialogFragment.Builder> {
    public static class Builder extends StyleABuilder<Builder>{
        /**
         * Read in initWebView through the fragment's builder reference, so it must be set before
         * the dialog's views are initialized.
         */
        private String html;

        public Builder() {

        }

        public Builder setHtml(String html) {
            this.html = html;
            return this;
        }
        @Override
        protected BaseDialogFragment createDialog() {
            return new StyleAWebViewDialogFragment();
        }
    }


    @Override
    protected int onStyleAContentViewLayoutId() {
        return R.layout.dialog_webview_style_a ;
    }


    @Override
    protected void initView() {
        super.initView();
        initWebView();
    }

    private void initWebView() {
        LPWebView wv_content = findView(R.id.wv_content);
        // Setting a plain WebViewClient keeps link navigation inside this view instead of handing
        // it to an external browser.
        wv_content.setWebViewClient(new WebViewClient());
        WebSettings s = wv_content.getSettings();
        s.setJavaScriptEnabled(true);
        // With a null base URL, relative links in the HTML have no origin to resolve against.
        wv_content.loadDataWithBaseURL(null, builder.html, "text/html", "utf-8", null);
    }
}
