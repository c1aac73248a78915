// Stand-in for the app's own H5 pages (m-c host): the pages the app's web view opens, served as HTML.
package server;

public class PageHandler {

    /**
     * The HTML of a page, or null when the request is not for one. The help page's button asks
     * the app, through its JS bridge ("tongdao"), to open the job search.
     */
    static String page(LocalServer.Request r) {
        if (!r.host.equals("m-c." + LocalServer.DOMAIN)) {
            return null;
        }
        if (r.path.equals("/v/helpH5")) {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>帮助</title></head><body>"
                    + "<h1>帮助中心</h1><button onclick=\"tongdao.callbackFromH5('lptd://lp/p/searchPosition')\">"
                    + "去找工作</button></body></html>";
        }
        return null;
    }
}
