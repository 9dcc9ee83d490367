package com.quanovio.app.my.beans;

import java.util.List;

/**
 * The quick-pay history (buyer/order/GetQuickOrderList): the total paid, and a page of orders
 * under list.data.
 */
public class RapidPayBean {
	private String pay_sum;
	private ListBean list;

	public String getPay_sum() {
		return pay_sum;
	}

	public ListBean getList() {
		return list;
	}

	public static class ListBean {
		private List<DataBean> data;

		public List<DataBean> getData() {
			return data;
		}

		/**
		 * One quick payment: the shop, the pay number and time, the total, the discount and what
		 * was paid.
		 */
		public static class DataBean {
			private String name;
			private String pay_no;
			private String pay_time;
			private String price_total;
			private String price_discount;
			private String price_pay;

			public String getName() {
				return name;
			}

			public String getPay_no() {
				return pay_no;
			}

			public String getPay_time() {
				return pay_time;
			}

			public String getPrice_total() {
				return price_total;
			}

			public String getPrice_discount() {
				return price_discount;
			}

			public String getPrice_pay() {
				return price_pay;
			}
		}
	}
}
