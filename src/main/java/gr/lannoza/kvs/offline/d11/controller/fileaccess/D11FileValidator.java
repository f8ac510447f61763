/*
 * Checks D11 records by exact length and by whole-line regular expressions for record types 0, 1
 * and 2, while types 3 to 5 always pass.
 */
package gr.lannoza.kvs.offline.d11.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;

/**
 * Validator for D11 Declaration
 */
public class D11FileValidator extends AbstractKvsFileValidator {

	private String REC0_REGEX = "0PFTM    \\d{8}\\p{javaWhitespace}{163}";
	private String REC1_REGEX = "1\\d{4}.{9}.{18}.{16}.{10}.{16}.{3}.{5}.{10}.{10}.{34}\\p{javaWhitespace}{44}";
	/**
	 * The type-2 number allows digits or spaces, and the 4-character field at offset 42 must be
	 * digits.
	 */
	private String REC2_REGEX = "2[0-9[ ]]{5}.{9}.{27}\\d{4}.{8}.{10}.{8}.{1}.{3}.{8}.{8}.{40}.{5}.{8}\\p{javaWhitespace}{35}";

	@Override
	public boolean validateLineLength(String record) {
		// Lines come from readLine without their line break, so the 180 counts content only.
		if (record.length() == 180) {
			return true;
		}
		return false;
	}

	@Override
	public boolean validateRecord0(String record) {
		return record.matches(REC0_REGEX);
	}

	@Override
	public boolean validateRecord1(String record) {
		return record.matches(REC1_REGEX);
	}

	@Override
	public boolean validateRecord2(String record) {
		return record.matches(REC2_REGEX);
	}

	@Override
	public boolean validateRecord3(String record) {
		// not validated
		return true;
	}

	@Override
	public boolean validateRecord4(String record) {
		// not validated
		return true;
	}

	@Override
	public boolean validateRecord5(String record) {
		// not validated
		return true;
	}
}
