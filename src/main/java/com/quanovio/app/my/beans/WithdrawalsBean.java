package com.quanovio.app.my.beans;

/**
 * The withdrawal form (user/takecash/Add): the balance, the limits and the bound account.
 */
public class WithdrawalsBean {
	private String wallet;
	private Set set;
	private Bank bank;

	public String getWallet() {
		return wallet;
	}

	public Set getSet() {
		return set;
	}

	public Bank getBank() {
		return bank;
	}

	/**
	 * The smallest and largest amount one withdrawal may take.
	 */
	public static class Set {
		private String minnum;
		private String maxnum;

		public String getMinnum() {
			return minnum;
		}

		public String getMaxnum() {
			return maxnum;
		}
	}

	/**
	 * The account the money goes to.
	 */
	public static class Bank {
		private String id;

		public String getId() {
			return id;
		}
	}
}
