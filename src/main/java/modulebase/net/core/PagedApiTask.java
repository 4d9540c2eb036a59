/*
 * Adds paging to BaseApiTask. The subclass registers an MBasePageReq. After each response, setPage
 * records the server's page info and, when more pages remain, raises the requested page number so
 * the next send fetches the following page.
 */
package modulebase.net.core;

import com.netlib.http.setup.RequestListener;

import modulebase.net.req.MBasePageReq;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBasePage;

/**
 * Description:
 * 带有分页的接口请求包基类
 * </p>
 *
 */
public abstract class PagedApiTask extends BaseApiTask
{

	protected MBasePage page;
	private MBasePageReq pageRequest;

	public PagedApiTask(RequestListener dispatcher)
	{
		super(dispatcher);
	}

	protected void setPageRequest(MBasePageReq pageRequest)
	{
		this.pageRequest = pageRequest;
		super.setRequest((MBaseReq) this.pageRequest);
	}

	/** Tasks that hand their page request to setRequest get paging too. */
	@Override
	protected void setRequest(MBaseReq request)
	{
		if (request instanceof MBasePageReq)
			this.pageRequest = (MBasePageReq) request;
		super.setRequest(request);
	}

	protected void setPage(MBasePage page)
	{
		this.page = page;
		// With pageNum 2 and pages 3 this is true, so the requested page goes up by one, e.g. from
		// 2 to 3.
		if (this.hasNextPage())
			this.nextPage();
	}

	public boolean hasNextPage()
	{
		// Before any response there is no page, so a default of page 1 of 1 is made and the answer
		// is false.
		if (this.page == null)
		{
			this.page = new MBasePage();
			this.page.pageNum = (1);
			this.page.pages = (1);
		}
		if (this.page.pageNum >= this.page.getPages())
		{
			return false;
		} else
		{
			return true;
		}
	}

	public void resetPage()
	{
		// Needs pageRequest to be set; it resets only the request, not the stored page.
		this.pageRequest.setPage(1);
	}

	protected void nextPage()
	{
		int next = this.pageRequest.getPage() + 1;
		this.pageRequest.setPage(next);
	}

	public boolean isLastPage()
	{
		return !this.hasNextPage();
	}

	public boolean isFirstPage()
	{
		if (this.page == null)
		{
			this.page = new MBasePage();
			this.page.pageNum = (1);
			this.page.pages = (1);
		}
		int pageNum = this.page.pageNum;
		if (pageNum == 1 || pageNum == 0)
		{
			return true;
		}
		return false;
	}
}
