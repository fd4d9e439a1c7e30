package com.jalvania.services;

/**
 * 
 * This transaction object is to notify the success of events triggered on
 * another object.
 * 
 */
public class RankTransaction {

	/**
	 * Error codes start at 1001; a successful transaction uses 0.
	 */
	public static final int ERROR_INVALID_GROUP = 1001;

	public static final int ERROR_INSUFFICIENT_FUNDS = 1002;
	
	public static final int ERROR_NONEXISTANT_RANK = 1003;

	public static final int ERROR_LOWER_RANK = 1004;
	
	/**
	 * Generic failure code for cases with no specific code.
	 */
	public static final int ERROR = 1005;
	
	/**
	 * All fields are final, so a transaction cannot change once built.
	 */
	private final boolean success;
	private final int error_code;
	private final String message;

	/**
	 * The RankTransaction
	 * 
	 * @param suc
	 *            is if the transaction was successful.
	 * @param messageToPlayer
	 *            this is the message to player that can either be a error or a
	 *            message to deliver back to the player regarding the state of
	 *            his purchase.
	 * @param errorcode
	 *            is the code of error if transaction has failed. If this is
	 *            sent, set to 0 if not used.
	 */
	public RankTransaction(boolean suc, String messageToPlayer, int errorcode) {
		this.success = suc;
		this.error_code = errorcode;
		this.message = messageToPlayer;
	}

	public boolean isSuccessful() {
		return success;
	}

	public int getErrorCode() {
		return error_code;
	}

	public String getMessageToPlayer() {
		return message;
	}
}
