/*
 * Computes paging for a list view: processPageList takes a row count, a requested page and a page
 * size, stores the page total and a window of at most ten 0-based page numbers, and returns the
 * requested page clamped to the valid range for the getters' users.
 */
package com.baidu.rigel.util.vo;

public class PageInfo {
	private int beginPage;
	private int endPage;
	private int totalPage;

	public int getBeginPage() {
		return beginPage;
	}

	public void setBeginPage(int beginPage) {
		this.beginPage = beginPage;
	}

	public int getEndPage() {
		return endPage;
	}

	public void setEndPage(int endPage) {
		this.endPage = endPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int processPageList(long count,int curPage,int pageSize){
		if (0 >= pageSize) {
			pageSize = 20;
		}
		
		// Ceiling division: 45 rows at 20 per page gives 44/20+1 = 3 pages, and an empty list
		// still counts as one page.
		this.totalPage = (int)(count>0 ? (count-1)/pageSize+1 : 1);
		if(curPage < 0){
			curPage = 0;
		}
		else if (curPage >= totalPage) {
			curPage = totalPage - 1;
		}

		beginPage = 0;
		endPage = 0;

		if(totalPage <= 10){
			beginPage = 0;
			endPage = totalPage-1;
		}
		else{
			// With more than ten pages the window runs from five before to four after the current
			// page, shifted to stay in range: page 12 of 30 gives 7..16, page 3 gives 0..9, page
			// 27 gives 20..29.
			beginPage = curPage-5;
			if(beginPage < 0){
				beginPage = 0;
				endPage = beginPage + 9;
			}
			else {
				endPage = curPage + 4;
				if(endPage >= totalPage){
					endPage = totalPage-1;
					beginPage = endPage - 9;
				}
			}
		}
		return curPage;
	}
}
