package com.quanovio.app.my.beans;

import java.util.List;

/**
 * A page of help articles (basic/qa/Lists, basic/beginner/Lists). One article (the Info calls)
 * is a ProblemDataBean with its HTML content.
 */
public class ProblemBean {
	private List<ProblemDataBean> data;

	public List<ProblemDataBean> getData() {
		return data;
	}

	public static class ProblemDataBean {
		private String id;
		private String title;
		private String content;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}
	}
}
