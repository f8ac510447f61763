package gr.lannoza.kvs.offline.d6.model;

import java.util.List;

/**
 * The Class D6DataModel.
 */
public class D6DataModel
{

	 /** The r1 f2. */
	 private Integer r1F2;

	 /** The r1 f3. */
	 private Integer r1F3;

	 /** The r1 f4. */
	 private Integer r1F4;

	 /** The r1 f5. */
	 private String r1F5;

	 /** The r1 f6. */
	 private String r1F6;

	 /** The r1 f7. */
	 private String r1F7;

	 /** The r1 f8. */
	 private String r1F8;

	 /** The r1 f9. */
	 private String r1F9;

	 /** The r1 f10. */
	 private String r1F10;

	 /** The r1 f11. */
	 private String r1F11;

	 /** The r1 f12. */
	 private String r1F12;

	 /** The r1 f13. */
	 private String r1F13;

	 /** The r1 f14. */
	 private String r1F14;

	 /** The r3 f2. */
	 private Long r3F2;
	 
	 /**
	  * Neither r3F2 nor r3F3 is read by KvsD6Ver2003DocumentValidator, so any value, null
	  * included, passes validation.
	  */
	 private Long r3F3;

	 /** The line type2. */
	 private List<D6LineType2> lineType2;

	 /**
 	 * Gets the r1 f2.
 	 *
 	 * @return the r1 f2
 	 */
 	public Integer getR1F2() {
		 // May be null. The validator rejects null and any year below 2006 or above the current
		 // year: with current year Y, only 2006 through Y are accepted.
		 return r1F2;
	 }

	 /**
 	 * Sets the r1 f2.
 	 *
 	 * @param r1f2 the new r1 f2
 	 */
 	public void setR1F2(Integer r1f2) {
		 r1F2 = r1f2;
	 }

	 /**
 	 * Gets the r1 f3.
 	 *
 	 * @return the r1 f3
 	 */
 	public Integer getR1F3() {
		 // The validator reports this as a required field when it is null.
		 return r1F3;
	 }

	 /**
 	 * Sets the r1 f3.
 	 *
 	 * @param r1f3 the new r1 f3
 	 */
 	public void setR1F3(Integer r1f3) {
		 r1F3 = r1f3;
	 }

	 /**
 	 * Gets the r1 f4.
 	 *
 	 * @return the r1 f4
 	 */
 	public Integer getR1F4() {
		 return r1F4;
	 }

	 /**
 	 * Sets the r1 f4.
 	 *
 	 * @param r1f4 the new r1 f4
 	 */
 	public void setR1F4(Integer r1f4) {
		 r1F4 = r1f4;
	 }

	 /**
 	 * Gets the r1 f5.
 	 *
 	 * @return the r1 f5
 	 */
 	public String getR1F5() {
		 // Required by the validator. Null and the empty string are rejected, but whitespace alone
		 // passes.
		 return r1F5;
	 }

	 /**
 	 * Sets the r1 f5.
 	 *
 	 * @param r1f5 the new r1 f5
 	 */
 	public void setR1F5(String r1f5) {
		 r1F5 = r1f5;
	 }

	 /**
 	 * Gets the r1 f6.
 	 *
 	 * @return the r1 f6
 	 */
 	public String getR1F6() {
		 // Required. The validator trims only for the blank test. The check-digit test and the
		 // comparison against each line's r2F3 use the untrimmed value.
		 return r1F6;
	 }

	 /**
 	 * Sets the r1 f6.
 	 *
 	 * @param r1f6 the new r1 f6
 	 */
 	public void setR1F6(String r1f6) {
		 r1F6 = r1f6;
	 }

	 /**
 	 * Gets the r1 f7.
 	 *
 	 * @return the r1 f7
 	 */
 	public String getR1F7() {
		 return r1F7;
	 }

	 /**
 	 * Sets the r1 f7.
 	 *
 	 * @param r1f7 the new r1 f7
 	 */
 	public void setR1F7(String r1f7) {
		 r1F7 = r1f7;
	 }

	 /**
 	 * Gets the r1 f8.
 	 *
 	 * @return the r1 f8
 	 */
 	public String getR1F8() {
		 return r1F8;
	 }

	 /**
 	 * Sets the r1 f8.
 	 *
 	 * @param r1f8 the new r1 f8
 	 */
 	public void setR1F8(String r1f8) {
		 r1F8 = r1f8;
	 }

	 /**
 	 * Gets the r1 f9.
 	 *
 	 * @return the r1 f9
 	 */
 	public String getR1F9() {
		 return r1F9;
	 }

	 /**
 	 * Sets the r1 f9.
 	 *
 	 * @param r1f9 the new r1 f9
 	 */
 	public void setR1F9(String r1f9) {
		 r1F9 = r1f9;
	 }

	 /**
 	 * Gets the r1 f10.
 	 *
 	 * @return the r1 f10
 	 */
 	public String getR1F10() {
		 return r1F10;
	 }

	 /**
 	 * Sets the r1 f10.
 	 *
 	 * @param r1f10 the new r1 f10
 	 */
 	public void setR1F10(String r1f10) {
		 r1F10 = r1f10;
	 }

	 /**
 	 * Gets the r1 f11.
 	 *
 	 * @return the r1 f11
 	 */
 	public String getR1F11() {
		 return r1F11;
	 }

	 /**
 	 * Sets the r1 f11.
 	 *
 	 * @param r1f11 the new r1 f11
 	 */
 	public void setR1F11(String r1f11) {
		 r1F11 = r1f11;
	 }

	 /**
 	 * Gets the r1 f12.
 	 *
 	 * @return the r1 f12
 	 */
 	public String getR1F12() {
		 return r1F12;
	 }

	 /**
 	 * Sets the r1 f12.
 	 *
 	 * @param r1f12 the new r1 f12
 	 */
 	public void setR1F12(String r1f12) {
		 r1F12 = r1f12;
	 }

	 /**
 	 * Gets the r1 f13.
 	 *
 	 * @return the r1 f13
 	 */
 	public String getR1F13() {
		 return r1F13;
	 }

	 /**
 	 * Sets the r1 f13.
 	 *
 	 * @param r1f13 the new r1 f13
 	 */
 	public void setR1F13(String r1f13) {
		 r1F13 = r1f13;
	 }

	 /**
 	 * Gets the r1 f14.
 	 *
 	 * @return the r1 f14
 	 */
 	public String getR1F14() {
		 return r1F14;
	 }

	 /**
 	 * Sets the r1 f14.
 	 *
 	 * @param r1f14 the new r1 f14
 	 */
 	public void setR1F14(String r1f14) {
		 r1F14 = r1f14;
	 }

		public Long getR3F3() {
			return r3F3;
		}

		public void setR3F3(Long r3f3) {
			r3F3 = r3f3;
		}

	 	/**
	 	 * Gets the r3 f2.
	 	 *
	 	 * @return the r3 f2
	 	 */
	 	public Long getR3F2() {
			 return r3F2;
		 }

		 /**
 	 * Sets the r3 f2.
 	 *
 	 * @param r3f2 the new r3 f2
 	 */
 	public void setR3F2(Long r3f2) {
			 r3F2 = r3f2;
		 }

	 /**
 	 * Gets the line type2.
 	 *
 	 * @return the line type2
 	 */
 	public List<D6LineType2> getLineType2() {
		 // Returns the stored list itself, so edits made through it change this model.
		 return lineType2;
	 }

	 /**
 	 * Sets the line type2.
 	 *
 	 * @param lineType2 the new line type2
 	 */
 	public void setLineType2(List<D6LineType2> lineType2) {
		 // Keeps the caller's list reference. A null or empty list makes the validator report that
		 // at least one line is needed.
		 this.lineType2 = lineType2;
	 }

}
