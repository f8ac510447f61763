package gr.lannoza.kvs.offline.d7.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;

/*
Validates D7 File
 */

public class D7FileValidator extends AbstractKvsFileValidator {

	
	/**
	 * Each record pattern spans exactly 150 characters, the length validateLineLength demands,
	 * e.g. 5 + 4 + 8 + 133 here. Keep that total when changing a field width.
	 */
	private String REC0_REGEX = "0PTIM\\p{javaWhitespace}{4}\\d{8}\\p{javaWhitespace}{133}";
	private String REC1_REGEX = "1\\d{4}\\d{4}.{6}.{18}.{9}.{16}.{10}.{16}.{3}.{5}.{10}.{10}.{34}.{4}";
	/**
	 * [0-9[ ]] is a character class union: one digit or one space.
	 */
	private String REC2_REGEX = "2[0-9[ ]]{5}.{9}.{27}.{15}.{11}.{16}.{3}.{5}[0-9[ ]]{7}[0-9[ ]]{16}\\p{javaWhitespace}{35}";
	private String REC3_REGEX = "3\\p{javaWhitespace}{34}[0-9[ ]]{16}[0-9[ ]]{16}\\p{javaWhitespace}{83}";

	@Override
	public boolean validateRecord0(String record) {
		// String.matches needs the whole record to match, not just a prefix.
		if (record.matches(this.REC0_REGEX)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean validateRecord1(String record) {
		if (record.matches(this.REC1_REGEX)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean validateRecord2(String record) {
		if (record.matches(this.REC2_REGEX)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean validateRecord3(String record) {
		if (record.matches(this.REC3_REGEX)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean validateRecord4(String record) {
		// Record 4 is accepted without any check
		return true;
	}

	@Override
	public boolean validateRecord5(String record) {
		// Record 5 is accepted without any check
		return true;
	}

	@Override
	public String getValueFromLine(int begin, int end, String line) {
		// Returns null when end is past the line's length.
		if (line.length() >= end) {
			return line.substring(begin, end);
		}
		return null;
	}

	@Override
	public boolean validateLineLength(String record) {
		// every line must have length of 150; no more or less
		if (record.length() == 150) {
			return true;
		}
		return false;
	}

}
