/*
 * A Spring Validator that checks a D6DataModel and adds every problem it finds to the supplied
 * Errors instead of stopping at the first. validate checks the header first: the year range, the
 * required ΔΟΥ and Επωνυμία, and the header ΑΦΜ check digits. It then walks the detail rows,
 * testing each row's ΑΦΜ against the header, against earlier rows and by its check digits, and
 * each row's ΔΟΥ code against DoyList. For each row, evaluateDetailLine then applies the
 * required-field checks through isNull and isNullAmount. A missing or empty row list is itself
 * reported.
 */
package gr.lannoza.kvs.offline.d6.validation;

import gr.lannoza.infrastructure.util.GreekVatNumberUtils;
import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsHelperUtilities;
import gr.lannoza.kvs.offline.d6.model.D6DataModel;
import gr.lannoza.kvs.offline.d6.model.D6LineType2;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

public class KvsD6Ver2003DocumentValidator implements Validator
{
    private boolean isDataEntered = true;
    
	public void validate(final Object object, final Errors errors)
	{
		final D6DataModel content = (D6DataModel) object;
		final Map r2Afm = new HashMap();
		
		// This check comes after the cast because casting null succeeds. A null model gives one
		// global error and nothing else is checked.
		if (null == content)
		{
			errors.reject("content", "Missing content");
			return;
		}
		
		// perform mandatory fields validation and various validation
		if (null != content.getR1F2() && !"".equals(content.getR1F2()))
		{			
			final int year = KvsHelperUtilities.todaysDate().get(Calendar.YEAR);
			
			// Accepted years run from 2006 to the current year from todaysDate(), inclusive. For
			// example, 2005 or next year is rejected with kvs_offline_invalid_year.
			if ((content.getR1F2().intValue() < 2006) ||
				(content.getR1F2().intValue() > year))
			{
				errors.rejectValue("r1F2", "kvs_offline_invalid_year", new Object[] { "Έτος που αφορούν στοιχεία" }, "Required field is missing.");
			}
		}
		else errors.rejectValue("r1F2", "kvs_required_field", new Object[] { "Έτος που αφορούν στοιχεία" }, "Required field is missing.");
		
		if (null == content.getR1F3() || "".equals(content.getR1F3()))
		{
			errors.rejectValue("r1F3", "kvs_required_field", new String[]{"ΔΟΥ"}, "R1F3 is a required field");
			
		}
		if (null == content.getR1F5() || "".equals(content.getR1F5()))
		{
			errors.rejectValue("r1F5", "kvs_required_field", new String[]{"Επωνυμία"}, "R1F5 is a required field");
			
		}

		// The header ΑΦΜ counts as missing when it is blank after trimming. A bad check digit is
		// reported as a global error, not against r1F6.
		if (null != content.getR1F6() && !"".equals(content.getR1F6().trim()))
		{
			// check digits for this mandatory field
			if (!GreekVatNumberUtils.checkDigits(content.getR1F6()))
			{
				errors.reject("kvs_invalid_afm", "Invalid AFM Validation");
			}
		}
		else
		{
			errors.rejectValue("r1F6", "kvs_required_field", new String[]{"ΑΦΜ"}, "R1F6 is a required field");
		}
		
		Long sumr2f10 = 0L; 
		Long sumOfLines = 0L;
		
		boolean hasRec2 = false;
		
		if (content.getLineType2() != null)
		{
			for (int i=0; i < content.getLineType2().size(); i++)
			{
				hasRec2 = true;
				
				D6LineType2 line = content.getLineType2().get(i);
				
				String afmF = "";
				
				/** ΑΦΜ **/
				if (null != line.getR2F3() && !"".equals(line.getR2F3().trim()))
				{
					// Duplicate detection keeps the untrimmed value, so "123" and "123 " are seen
					// as different ΑΦΜ.
					afmF = line.getR2F3();

					if (line.getR2F3().equals(content.getR1F6()))
					{
						errors.reject("kvs_same_afm_line_online_generic", new String[]{String.valueOf(i+1), "Αντισυμβαλλομένων"}, "AFM matching violation");
					}
					
					// no duplicate afm should exist  
					if (afmAlreadyExists(r2Afm, afmF))
					{
						errors.reject("kvs_duplicate_afm_line_generic", new String[]{"Αντισυμβαλλομένων", String.valueOf(i + 1)}, "Invalid AFM Validation");
					}
					
					if (!GreekVatNumberUtils.checkDigits(afmF))
					{
						errors.reject("kvs_invalid_afm_line_online_generic", new String[]{"Αντισυμβαλλομένων", String.valueOf(i + 1), "ΑΦΜ"}, "Invalid AFM Validation");
					}
				}

				/** ΔΟΥ **/

				if (line.getR2F4() != null && !"".equals(line.getR2F4().trim()))
				{
					// A value of up to nine digits always fits in an int, so parseInt cannot
					// overflow, and any other text, such as "12a", maps to -1. Leading zeros are
					// dropped, so "0123" becomes 123.
					final int val = line.getR2F4().trim().matches("\\d{1,9}") ? Integer.parseInt(line.getR2F4().trim()) : -1;
					final int index = DoyList.getIndex(val);

					// getIndex returns -1 for a code that is not in DoyList, or that is not a number.
					if (index == -1)
					{
						errors.reject("kvs_offline_doy_does_not_exist", new String[]{"Αντισυμβαλλομένων",  String.valueOf(i + 1), line.getR2F4().toString()}, "Doy does not exist");
					}
				}
				
				// A null count adds zero to the running total.
				Long r2f10 = line.getR2F10() == null ? 0L : line.getR2F10();
				
				sumr2f10 += r2f10.longValue();
				sumOfLines += 1;
			
				// common validation method in order to check required fields and amounts
				evaluateDetailLine(content, errors, i, "Αντισυμβαλλομένων", 2);
			}
		}
		
		// hasRec2 is only set inside the loop, so a null or empty row list reaches this rejection.
		if (!hasRec2)
		{
			errors.reject("kvs_line2_required_generic_online", new String[]{"Πελάτες"}, "kvs_line2_required_generic_online");
		}
	}
	
	private void evaluateDetailLine(D6DataModel content, Errors errors, final int row, final String title, final int recType)
	{
		D6LineType2 line = content.getLineType2().get(row);
		
		// Rows with no data at all are skipped. For other rows, messages carry the one-based row
		// number, and ΔΟΥ and r2F8 are not required here.
		if (!line.isEmptyRow())
		{
	    	isNull(line.getR2F3(), "[ΑΦΜ]", errors, row + 1, title);	    	
	    	isNull(line.getR2F5(), "[Επωνυμία]", errors, row + 1, title);
	    	isNull(line.getR2F6(), "[Πόλη]", errors, row + 1, title);
	    	isNull(line.getR2F7(), "[Οδός]", errors, row + 1, title);
	    	isNull(line.getR2F9(), "[Ταχ. Κωδικός]", errors, row + 1, title);
			isNullAmount(line.getR2F10(), "[Πλήθος Δελτίων κίνησης]", errors, row + 1, title);
		}
	}

	private boolean isNull(final String val, final String fieldName, final Errors errors, final int i, final String title)
	{
		// Only null or exactly empty text counts as missing; text made only of whitespace passes.
		if (null == val || "".equals(val))
		{
			errors.reject("kvs_required_line_version2", new String[] { title, String.valueOf(i), fieldName }, "Cannot be null.");
			return true;
		}
		return false;
	}

	/**
	 * In the amount overloads a zero counts as missing, so a row with a count of 0 is rejected
	 * just like one with no count.
	 */
	private boolean isNullAmount(final BigDecimal val, final String fieldName, final Errors errors, final int i, final String title)
	{
		if (null == val || val.compareTo(BigDecimal.ZERO) == 0)
		{
			errors.reject("kvs_required_line_version2", new String[] { title, String.valueOf(i), fieldName }, "Cannot be null.");
			return true;
		}
		return false;
	}

	private boolean isNullAmount(final Integer val, final String fieldName, final Errors errors, final int i, final String title)
	{
		if (null == val || val.intValue() == 0)
		{
			errors.reject("kvs_required_line_version2", new String[] { title, String.valueOf(i), fieldName }, "Cannot be null.");
			return true;
		}
		return false;
	}
	
	private boolean isNullAmount(final Long val, final String fieldName, final Errors errors, final int i, final String title)
	{
		if (null == val || val.longValue() == 0L)
		{
			errors.reject("kvs_required_line_version2", new String[] { title, String.valueOf(i), fieldName }, "Cannot be null.");
			return true;
		}
		return false;
	}
	

	/**
	 * @param listToCheck the listToCheck
	 * @param afm the afm
	 * @return boolean
	 */
	private boolean afmAlreadyExists(final Map listToCheck, final String afm)
	{
		// Checking and recording happen in one call. The first occurrence is stored and returns
		// false, and each later occurrence returns true, so the duplicate error names the second
		// and later rows.
		if (listToCheck.containsKey(afm)) return true;

		listToCheck.put(afm, afm);

		return false;
	}
	
	public boolean supports(Class clazz)
	{
		// The match is on the exact class, so subclasses of D6DataModel are not supported.
		return D6DataModel.class.equals(clazz);
	}
	
}
