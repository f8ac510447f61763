/*
 * Validates a D7DataModel for Spring's Validator contract. It first checks the required record-1
 * fields, the year range and the AFM. Then it walks the detail lines in order: it checks each
 * line's AFM against the header and earlier lines, adds up the two amounts, and runs the
 * required-field checks. The sums are stored back into the model's record-3 fields, so the model
 * changes as a side effect. Errors are added to the Errors object, and validation never stops
 * early unless the content is null.
 */
package gr.lannoza.kvs.offline.d7.validation;

import gr.lannoza.infrastructure.util.GreekVatNumberUtils;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d7.model.D7DataModel;
import gr.lannoza.kvs.offline.d7.model.D7LineType2;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class KvsD7Ver2006DocumentValidator implements Validator {

	@Override
	public void validate(Object object, Errors errors) {
		// The cast comes before the null check, so a non-D7DataModel argument throws
		// ClassCastException, while null passes through to the check below.
		D7DataModel content = (D7DataModel) object;
		// Used as a set of AFMs already seen in this document, filled in line order by
		// afmAlreadyExists.
		Map r2Afm = new HashMap();

		if (null == content) {
			errors.reject("content", "Missing content");
			return;
		}

		// An Integer never equals "", so only null triggers this branch.
		if (null == content.getR1F2() || "".equals(content.getR1F2())) {
			 errors.rejectValue("r1F2", "kvs_required_field",
			 new Object[] { "Έτος που αφορούν στοιχεία" },
			 "Required field is missing.");
		}else {
			int year = KvsHelperUtilities.todaysDate().get(Calendar.YEAR);
			// Example: 2005, or any year later than today's, is rejected with
			// kvs_offline_invalid_year.
			if(content.getR1F2() < 2006 || content.getR1F2() > year) {
				errors.rejectValue("r1F2", "kvs_offline_invalid_year",
						 new Object[] { "Έτος που αφορούν στοιχεία" },
						 "Required field is missing.");
				
			}
		}
		
		if (null == content.getR1F3() || "".equals(content.getR1F3())) {
			 errors.rejectValue("r1F3", "kvs_required_field",
			 new String[] {"ΔΟΥ"},
			 "R1F3 is a required field");
		}
		
		if (null == content.getR1F5() || "".equals(content.getR1F5())) {
			 errors.rejectValue("r1F5", "kvs_required_field",
			 new String[] {"Επωνυμία"},
			 "R1F5 is a required field");
		}
		
		if (null == content.getR1F15() || "".equals(content.getR1F15())) {
			 errors.rejectValue("r1F15", "kvs_required_field",
			 new String[] {"Είδος Εγκατάστασης"},
			 "R1F15 is a required field");
		}
		

		// A value that is blank after trimming counts as missing, but checkDigits receives the
		// untrimmed value.
		if (null != content.getR1F6() && !"".equals(content.getR1F6().trim())) {
			if (!GreekVatNumberUtils.checkDigits(content.getR1F6())) {
				errors.reject("kvs_invalid_afm", "Invalid AFM Validation");
			}
		} else {
			errors.rejectValue("r1F6", "kvs_required_field",
					new String[] { "ΑΦΜ" }, "R1F6 is a required field");
		}

		Long sumr2f10 = 0L;
		BigDecimal sumr2F11 = BigDecimal.ZERO;

		String afmF = "";
		String detailsLineTitle = "Πελάτες";
		D7LineType2 line;

		boolean hasRec2 = false;
		if (null != content.getLineType2()) {
			for (int i = 0; i < content.getLineType2().size(); i++) {
				hasRec2 = true;
				line = content.getLineType2().get(i);

				afmF = "";

				// A blank AFM skips the match, duplicate and checksum checks; evaluateDetailLine
				// reports it as missing unless the whole row is empty.
				if (null == line.getR2F3() || "".equals(line.getR2F3().trim())) {

				} else {
					afmF = line.getR2F3();

					if (line.getR2F3().equals(content.getR1F6())) {
						errors.reject("kvs_same_afm_line_online_generic",
								new String[] { String.valueOf(i + 1), "Πελάτες" },
								"AFM matching violation");
					}

					// The first occurrence is recorded and passes; each later line with the same
					// AFM is reported with its 1-based row number.
					if (afmAlreadyExists(r2Afm, afmF)) {
						errors.reject("kvs_duplicate_afm_line_generic",
								new String[] { "Πελάτες", String.valueOf(i + 1) },
								"Invalid AFM Validation");
					}

					if (!GreekVatNumberUtils.checkDigits(afmF)) {
						errors.reject(
								"kvs_invalid_afm_line_online_generic",
								new String[] { "Πελάτες", String.valueOf(i + 1), "ΑΦΜ" },
								"Invalid AFM Validation");
					}

				}
				// Empty rows are summed too, with null as zero; for example, r2F10 values 3, null
				// and 2 give 5.
				sumr2f10 += (line.getR2F10() == null ? 0L : line.getR2F10());
				sumr2F11 = sumr2F11.add(line.getR2F11() == null ? BigDecimal.ZERO
						: line.getR2F11());

				evaluateDetailLine(content, errors, i, detailsLineTitle, Integer.valueOf(2));
			}
		}

		// The totals are written even when errors were reported, replacing any earlier record-3
		// values.
		content.setR3F3(sumr2f10);
		content.setR3F5(sumr2F11);

		// Any non-empty list sets hasRec2, even if all its rows are empty.
		if (!hasRec2)
			errors.reject("kvs_line2_required_generic_online",
					new String[] { "Πελάτες" }, "kvs_line2_required_generic_online");
	}

	private void evaluateDetailLine(D7DataModel content, Errors errors,
			int row, String title, int recType) {
		D7LineType2 line = content.getLineType2().get(row);
		// Fully empty rows are exempt from the required-field checks below; row numbers in
		// messages are 1-based.
		if (!line.isEmptyRow()) {
			isNull(line.getR2F3(), "[ΑΦΜ]", errors, row + 1, title);
			isNull(line.getR2F4(), "[Επωνυμία]", errors, row + 1, title);
			isNull(line.getR2F5(), "[Επάγγελμα]", errors, row + 1, title);
			isNull(line.getR2F6(), "[Πόλη]", errors, row + 1, title);
			isNull(line.getR2F7(), "[Οδός]", errors, row + 1, title);
			
			isNull(line.getR2F9(), "[Ταχ. Κωδικός]", errors, row + 1, title);
			isNullAmount(line.getR2F10(), "[Σύνολο Πλήθους Πιστ. Τιμολογίων]",
					errors, row + 1, title);
			isNullAmount(line.getR2F11(), "[Γενικό Σύνλολ αξίας Πιστ. Τιμολογίων]",
					errors, row + 1, title);

		}
	}

	/**
	 * Unlike the header checks, no trim is applied, so a whitespace-only value passes.
	 */
	private boolean isNull(String val, String fieldName, Errors errors, int i,
			String title) {
		if (null == val || "".equals(val)) {
			errors.reject("kvs_required_line_version2", new String[] { title,
					String.valueOf(i), fieldName }, "Cannot be null.");
			return true;
		}

		return false;
	}

	private boolean isNullAmount(BigDecimal val, String fieldName,
			Errors errors, int i, String title) {
		// compareTo ignores scale, so 0.00 counts as zero, whereas equals would treat it as
		// different from BigDecimal.ZERO.
		if (null == val || val.compareTo(BigDecimal.ZERO) == 0) {
			errors.reject("kvs_required_line_version2", new String[] { title,
					String.valueOf(i), fieldName }, "Cannot be null.");
			return true;
		}

		return false;
	}
	
	private boolean isNullAmount(Integer val, String fieldName,
			Errors errors, int i, String title) {
		if (null == val || val.intValue() == 0) {
			errors.reject("kvs_required_line_version2", new String[] { title,
					String.valueOf(i), fieldName }, "Cannot be null.");
			return true;
		}

		return false;
	}
	
	private boolean isNullAmount(Long val, String fieldName,
			Errors errors, int i, String title) {
		if (null == val || val.longValue() == 0) {
			errors.reject("kvs_required_line_version2", new String[] { title,
					String.valueOf(i), fieldName }, "Cannot be null.");
			return true;
		}

		return false;
	}

	/**
	 * Both checks and records the AFM: a false result means the AFM has just been added to the
	 * map.
	 */
	private boolean afmAlreadyExists(Map listToCheck, String afm) {
		if (listToCheck.containsKey(afm)) {
			return true;
		}

		listToCheck.put(afm, afm);
		return false;
	}

	/**
	 * Only the exact class matches; a subclass of D7DataModel is not supported.
	 */
	public boolean supports(Class clazz) {
		return D7DataModel.class.equals(clazz);
	}

}
