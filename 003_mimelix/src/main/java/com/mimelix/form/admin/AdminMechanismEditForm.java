/*
 * An existing agency's id plus every field of the add form.
 */
package com.mimelix.form.admin;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AdminMechanismEditForm extends AdminMechanismAdminForm {
	private Integer id;
}
