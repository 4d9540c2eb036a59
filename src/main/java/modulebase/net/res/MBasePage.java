/*
 * Paging data read from JSON, with unknown fields skipped; the page count may arrive in either of
 * two fields.
 */
package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MBasePage implements Serializable
{
    public int pageSize;//每页大小
    public int pageNum;//当前页
    public int total;//总记录数
    public int pages;//总页数
    public int pagesCount;//总页数

    /**
     *  获取总页数
     */
    public int getPages() {
        // A positive pages wins, otherwise pagesCount is used, so pages 0 and pagesCount 7 give 7.
        if (pages > 0){
            return pages;
        }
        return pagesCount;
    }
}
