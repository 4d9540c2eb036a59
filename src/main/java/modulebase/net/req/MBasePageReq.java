/*
 * Adds paging fields to a request, defaulting to page 1 with 30 items. The setters copy each value
 * into the public pageNum or pageSize field as well, so both names carry it.
 */
package modulebase.net.req;

public class MBasePageReq extends MBaseReq {
    private static final long serialVersionUID = 1L;
    private int page = 1;
    private String limit = "30";
    public int pageNum=1;
    public String pageSize="30";

    public String getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public void setLimit(String limit) {
        this.limit = limit;
        pageSize = this.limit;
    }

    public void setPage(int page) {
        this.page = page;
        pageNum = this.page;
    }

}
