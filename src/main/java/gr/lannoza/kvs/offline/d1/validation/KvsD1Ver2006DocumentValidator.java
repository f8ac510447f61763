/*
 * Validates a D1 data model for a Spring validation pass, collecting every problem in the Errors
 * object rather than stopping at the first one. It checks the R1 header first: required fields,
 * the year range and the VAT number's check digits. It then walks the R2 customer lines and the R4
 * supplier lines, rejecting self-matching, duplicate or badly formed VAT numbers and zero-value
 * rows, and calls evaluateDetailLine for each row. Along the way, null R3 and R5 totals are
 * replaced with zero on the model itself, so validation mutates its input.
 */
package gr.lannoza.kvs.offline.d1.validation;

import gr.lannoza.infrastructure.util.GreekVatNumberUtils;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d1.model.D1DataModel;
import gr.lannoza.kvs.offline.d1.model.D1LineType2;
import gr.lannoza.kvs.offline.d1.model.D1LineType4;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class KvsD1Ver2006DocumentValidator implements Validator {
	protected static final Log LOGGER = LogFactory.getLog(KvsD1Ver2006DocumentValidator.class);

	public void validate(Object object, Errors errors)
	{
		D1DataModel content = (D1DataModel) object;
		// These maps are kept separate, so one VAT number may appear once among customers and once
		// among suppliers without a duplicate error. Keys have the form "afm_type".
		Map r2Afm = new HashMap();
		Map r4Afm = new HashMap();
		// Cleared only when the header VAT number is blank. Only the supplier loop reads it, to
		// skip the self-match check.
		boolean hasAfm = true;

		if(null == content) {
			errors.reject("content", "Missing content");
			return;
		}

		// validate header fields of R1 (r1F2, r1F3, r1F5, r1F15, r1F6)

		if(null == content.getR1F2() || "".equals(content.getR1F2())) {
			errors.rejectValue("r1F2", "kvs_required_field",
					new Object[]{"Έτος που αφορούν στοιχεία"},"Required field is missing.");
		}
		else
		{
			// The year must lie between 2006 and the current year from
			// KvsHelperUtilities.todaysDate, inclusive. For example, 2005 is rejected, as is next
			// year.
			int year = KvsHelperUtilities.todaysDate().get(Calendar.YEAR);
			if(content.getR1F2() < 2006 || content.getR1F2() > year)
			{
				errors.rejectValue("r1F2", "kvs_offline_invalid_year",
						new Object[]{"Έτος που αφορούν στοιχεία"},"Required field is missing.");
			}
		}

		if(null == content.getR1F3() || "".equals(content.getR1F3())) {
			errors.rejectValue("r1F3", "kvs_required_field", new String [] {"ΔΟΥ"},
					"R1F3 is a required field");
		}

		if(null == content.getR1F5() || "".equals(content.getR1F5())) {
			errors.rejectValue("r1F5", "kvs_required_field", new String [] {"Επωνυμία"},
					"R1F5 is a required field");
		}

		if (null == content.getR1F15() || "".equals(content.getR1F15())) {
			errors.rejectValue("r1F15", "kvs_required_field", new String [] {"Είδος Εγκατάστασης"},
					"R1F15 is a required field");
		}
		
		// Trimming makes a whitespace-only VAT number count as missing. Bad check digits are
		// rejected as a global error, not one on the r1F6 field.
		if(null == content.getR1F6() || "".equals(content.getR1F6().trim())) {
			errors.rejectValue("r1F6", "kvs_required_field", new String [] {"ΑΦΜ"},	"R1F6 is a required field");
			hasAfm = false;
		}
		else if(!GreekVatNumberUtils.checkDigits(content.getR1F6())) {
			errors.reject("kvs_invalid_afm", "Invalid AFM Validation");
		}

		// A precision of 20 significant digits applies to the zero starting values of the two
		// amount sums.
		MathContext mc = new MathContext(20);

		Long sumr2f11 = Long.valueOf(0L);
		BigDecimal sumr2f12 = new BigDecimal(0, mc);
		Long sumr4f11 = Long.valueOf(0L);
		BigDecimal sumr4f12 = new BigDecimal(0, mc);

		boolean hasRec2 = false;
		boolean hasRec4 = false;

		/*
		 * VALIDATE All Lines of CONTENT R2 (Πελάτες)
		 */
		if(content.getLineType2() != null)
		{
			for(int i=0; i<content.getLineType2().size(); i++) {
				hasRec2 = true;
				D1LineType2 line = content.getLineType2().get(i);

				// A blank R2F6 is treated as "0", and only "1" triggers the check-digit test
				// below. afmF stays empty when R2F3 is blank and is still passed to checkDigits.
				String r2f6 = "0";
				String afmF = "";
				
				if(null != line.getR2F6() && !"".equals(line.getR2F6().trim())) {
					r2f6 = line.getR2F6();
				}

				if(null != line.getR2F3() && !"".equals(line.getR2F3().trim())) {
					afmF = line.getR2F3();
					// Unlike the supplier loop, this self-match test is not gated on hasAfm.
					if(line.getR2F3().equals(content.getR1F6()) ) {
						errors.reject("kvs_same_afm_line_online2", new String [] {String.valueOf(i + 1), "ΑΦΜ Πελάτη"}, 
								"AFM matching violation");
					}

					// The key uses the raw R2F6, not the defaulted r2f6. So AFM X with R2F6 null
					// gives "X_null", and with "0" gives "X_0", which do not count as duplicates
					// of each other.
					if(afmAlreadyExists(r2Afm, afmF, line.getR2F6())) {
						errors.reject("kvs_duplicate_afm_line_online2", new String [] {String.valueOf(i + 1)},
								"Invalid AFM Validation");
					}
				}

				if(r2f6.equals("1") && !GreekVatNumberUtils.checkDigits(afmF)) {
					errors.reject("kvs_invalid_afm_line_online2", new String [] {String.valueOf(i + 1)}, 
							"Invalid AFM Validation");
				}
				
				// Null count and amount default to zero, so a line without them is summed and
				// tested as zero.
				BigDecimal r2f12 = null == line.getR2F12() ? BigDecimal.ZERO : line.getR2F12();
				Integer r2f11 = null == line.getR2F11() ? Integer.valueOf(0) : line.getR2F11();
				
				if(null != r2f12 && null != r2f11) {
					// compareTo ignores scale. A count of 1 with net value 0.00 is rejected here,
					// while a count of 2 with value 0 passes. evaluateDetailLine reports a second
					// error for the same count-0 or count-1 case.
					if((r2f11.compareTo(new Integer("1")) == 0 || r2f11.compareTo(new Integer("0")) == 0) &&
							r2f12.compareTo(BigDecimal.ZERO) == 0) {
						errors.reject("kvs_invalid_table_value_online2", 
								new String [] {String.valueOf(i + 1), "Αριθμός φορολογικών στοιχείων"}, "Invalid Value field r2F11");
					}
				}

				// The row is re-read from the model by index i, so i must stay aligned with the
				// list position.
				evaluateDetailLine(content, errors, i, "Πελάτες", 2);

				sumr2f11 += r2f11; 
				sumr2f12 = sumr2f12.add(r2f12);
			}
		}

		// Missing R3 totals are written back as zero, so code reading the model afterwards sees no
		// nulls in these four fields.
		BigDecimal r3f3d = null == content.getR3F3() ? BigDecimal.ZERO : content.getR3F3();
		BigDecimal r3f5d = null == content.getR3F5() ? BigDecimal.ZERO : content.getR3F5();
		Long r3f6d = null == content.getR3F6() ? Long.valueOf(0L) : content.getR3F6();
		BigDecimal r3f7d = null == content.getR3F7() ? BigDecimal.ZERO : content.getR3F7();
		
		content.setR3F3(r3f3d);
		content.setR3F5(r3f5d);
		content.setR3F6(r3f6d);
		content.setR3F7(r3f7d);

		/*
		 * VALIDATE All Lines of CONTENT R4 (Προμηθευτές)
		 */
		if(content.getLineType4() != null)
		{
			for(int i=0; i<content.getLineType4().size(); i++) {
				hasRec4 = true;
				D1LineType4 line = content.getLineType4().get(i);

				String r4f6 = "0";
				String afmF = "";

				if(null != line.getR4F6() && !"".equals(line.getR4F6().trim())) {
					r4f6 = line.getR4F6();
				}

				if(null != line.getR4F3() && !"".equals(line.getR4F3().trim()))
				{
					afmF = line.getR4F3();
					// The supplier self-match test is skipped when the header VAT number was
					// missing.
					if(hasAfm && line.getR4F3().equals(content.getR1F6()) ) {
						errors.reject("kvs_same_afm_line_online4", new String [] {String.valueOf(i + 1), "ΑΦΜ Πελάτη"},
								"AFM matching violation");
					}

					if(afmAlreadyExists(r4Afm, line.getR4F3(), line.getR4F6())) {
						errors.reject("kvs_duplicate_afm_line_online4", new String [] {String.valueOf(i + 1)},
								"Invalid AFM Validation");
					}
				}

				if(r4f6.equals("1") && !GreekVatNumberUtils.checkDigits(afmF)) {
					errors.reject("kvs_invalid_afm_line_online4", new String [] {String.valueOf(i + 1)}, 
							"Invalid AFM Validation");
				}
				
				BigDecimal r4f12 = null == line.getR4F12() ? BigDecimal.ZERO : line.getR4F12();
				Integer r4f11 = null == line.getR4F11() ? 0 : line.getR4F11();

				if(null != r4f12 && null != r4f11) {
					if((r4f11.compareTo(new Integer("1")) == 0 || r4f11.compareTo(new Integer("0")) == 0) &&
							r4f12.compareTo(BigDecimal.ZERO) == 0) {
						errors.reject("kvs_invalid_table_value_online4", 
								new String [] {String.valueOf(i + 1), "Αριθμός φορολογικών στοιχείων"}, "Invalid Value field r4F11");
					}
				}

				evaluateDetailLine(content, errors, i, "Προμηθευτές", 4);

				sumr4f11 += r4f11; 
				sumr4f12 = sumr4f12.add(r4f12);
			}
		}

		BigDecimal r5f3d = null == content.getR5F3() ? BigDecimal.ZERO : content.getR5F3();
		Long r5f4d = null == content.getR5F4() ? Long.valueOf(0L) : content.getR5F4();
		BigDecimal r5f5d = null == content.getR5F5() ? BigDecimal.ZERO : content.getR5F5();

		// The R5F3 amount is folded into the supplier net-value sum.
		sumr4f12 = sumr4f12.add(r5f3d);
		
		content.setR5F3(r5f3d);
		content.setR5F4(r5f4d);
		content.setR5F5(r5f5d);
		
		// The flags are set only inside loop iterations, so empty lists count as absent. At least
		// one customer or supplier line is required.
		if(!hasRec2 && !hasRec4) {
			errors.reject("kvs_line2_or_line4_required_online", "kvs_line2_or_line4_required_online");
		} 
	}

	/**
	 * recType selects the customer list (2) or the supplier list (4); any other value does
	 * nothing. Required-field checks run only for non-empty rows, but the zero-value check runs
	 * for every row. Row numbers in the messages are 1-based.
	 */
	private void evaluateDetailLine(D1DataModel content, Errors errors, int row, String title, int recType)
	{
		if(recType == 2) {
			D1LineType2 line = content.getLineType2().get(row);
			if(!line.isEmptyRow()) {
				isNull(line.getR2F3(), "[ΑΦΜ]", errors, (row+1), title);
				isNull(line.getR2F4(), "[Επωνυμία]", errors, (row+1), title);
				isNullAmount(line.getR2F11(), "[Αριθμός φορολογικών στοιχείων]", errors, (row+1), title);
			}
			
			Integer r2f11 = null == line.getR2F11() ? 0 : line.getR2F11();
			BigDecimal r2f12 = null == line.getR2F12() ? BigDecimal.ZERO : line.getR2F12();
			// Any count up to 1, including negatives, combined with a zero net value is rejected.
			if(r2f12.signum() == 0 && r2f11 <= 1) {
				errors.reject("kvs_zerovalue_preconditions", new String [] {title, String.valueOf(row + 1), "[Καθαρή Αξία συναλλαγών]"}, "Cannot be null.");				
			}
		}

		if(recType == 4) {
			D1LineType4 line = content.getLineType4().get(row);
			if(!line.isEmptyRow()) {
				isNull(line.getR4F3(), "[ΑΦΜ]", errors, (row+1), title);
				isNull(line.getR4F4(), "[Επωνυμία]", errors, (row+1), title);
				isNullAmount(line.getR4F11(), "[Αριθμός φορολογικών στοιχείων]", errors, (row+1), title);
			}
			
			Integer r4f11 = null == line.getR4F11() ? 0 : line.getR4F11();
			BigDecimal r4f12 = null == line.getR4F12() ? BigDecimal.ZERO : line.getR4F12();
			if(r4f12.signum() == 0 && r4f11 <= 1) {
				errors.reject("kvs_zerovalue_preconditions", new String [] {title, String.valueOf(row + 1), "[Καθαρή Αξία συναλλαγών]"}, "Cannot be null.");				
			}
		}
	}

	/**
	 * The value is not trimmed, so a whitespace-only value passes, unlike the header VAT check.
	 * Returns true when the value was rejected.
	 */
	private boolean isNull(String val, String fieldName, Errors errors, int i, String title) {
		if(null == val || "".equals(val)) {
			errors.reject("kvs_required_line_version2", new String [] {title, String.valueOf(i), fieldName}, "Cannot be null.");
			return true;
		}
		return false;
	}

	/**
	 * Values are compared numerically, so 0.00 counts as missing just like null.
	 */
	private boolean isNullAmount(BigDecimal val, String fieldName, Errors errors, int i, String title) {
		if(null == val || BigDecimal.ZERO.compareTo(val) == 0) {
			errors.reject("kvs_required_line_version2", new String [] {title, String.valueOf(i), fieldName}, "Cannot be null.");
			return true;
		}
		return false;
	}

	/**
	 * Zero counts as missing, but a negative count passes.
	 */
	private boolean isNullAmount(Integer val, String fieldName, Errors errors, int i, String title) {
		if(null == val || val.intValue() == 0) {
			errors.reject("kvs_required_line_version2", new String [] {title, String.valueOf(i), fieldName}, "Cannot be null.");
			return true;
		}
		return false;
	}

	/**
	 * The check and the insert are combined: the first call for a pair records it and returns
	 * false, and every later call with the same pair returns true. Only the keys matter; the
	 * stored value is never read here.
	 */
	private boolean afmAlreadyExists(Map listToCheck, String afm, String ypoxreos) {

		if(listToCheck.containsKey(afm + "_" + ypoxreos)) {
			return true;
		}
		else {
			listToCheck.put(afm + "_" + ypoxreos, afm);
			return false;	
		}
	}

	@Override
	public boolean supports(Class clazz) {
		// Uses equals, so only the exact D1DataModel class is supported, not subclasses.
		return D1DataModel.class.equals(clazz);
	}

}
