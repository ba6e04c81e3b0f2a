package com.ai.bss.infrastructure.protocol;

/**
 * Stand-in for the platform's paging holder: a zero-based page number, a page size, and the total
 * that a query writes back.
 */
public class PageInfo {

	private int pageNumber;
	private int pageSize;
	private long totalNumber;

	public PageInfo(int pageNumber, int pageSize) {
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public long getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(long totalNumber) {
		this.totalNumber = totalNumber;
	}
}
