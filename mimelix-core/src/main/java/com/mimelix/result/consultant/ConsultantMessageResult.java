package com.mimelix.result.consultant;

import com.mimelix.mysql.domain.TMessage;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A message of the consultant's list, with whether this consultant has read it (1) or not (0). */
@Data
@EqualsAndHashCode(callSuper = true)
public class ConsultantMessageResult extends TMessage {
	private Integer isRead;
}
