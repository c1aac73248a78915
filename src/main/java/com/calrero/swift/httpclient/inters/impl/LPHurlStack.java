package com.calrero.swift.httpclient.inters.impl;

import com.android.volley.toolbox.HurlStack;

/**
 * The app's HttpURLConnection stack for Volley queues.
 */
public class LPHurlStack extends HurlStack {
}
