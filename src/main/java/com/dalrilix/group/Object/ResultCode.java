/*
 * Outcome codes passed to TransferListener.onError, each with a fixed int. ordinal() does not
 * match getCode(): REG_SESSION_REFUSED has ordinal 11 but code 5.
 */
package com.dalrilix.group.Object;

public enum ResultCode
{
  SUCCESS(0), SERVER_CONN_ERROR(1), RECEIVE_FILE_TIMEOUT(201), RECEIVE_FILE_FIND_ERROR(202), RECEIVE_FILE_REFUSED(203), RECEIVE_FILE_CONN_BREAK(204), SEND_FILE_TIMEOUT(301), SEND_FILE_NO_RESP(302), SEND_FILE_NOT_EXISTS(303), CONN_BREAK(401), SEND_FILE_REFUSED(402), REG_SESSION_REFUSED(5), REG_SESSION_TIMEOUT(6);

  private int code;

  private ResultCode(int code) { this.code = code; }

  public int getCode() {
    return this.code;
  }
}
