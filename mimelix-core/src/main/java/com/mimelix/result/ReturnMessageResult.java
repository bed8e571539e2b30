package com.mimelix.result;

import lombok.Data;

/** Answer of a save: flag 0 = success, 1 = error, and the message shown. */
@Data
public class ReturnMessageResult {
	private int flag;
	private String message;

	public ReturnMessageResult() {
	}

	public ReturnMessageResult(int flag, String message) {
		this.flag = flag;
		this.message = message;
	}
}
