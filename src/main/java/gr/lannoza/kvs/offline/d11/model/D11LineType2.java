/*
 * Holds one line of the D11 document as nullable fields, with dates kept as Date and tf18 as
 * Integer. isEmptyRow tells whether a line holds any data, and toObjectArray flattens the line
 * into a thirteen-cell row in the column order of D11TableModel, turning f12 into an invoice-type
 * label through D11InvoiceTypeList.
 */
package gr.lannoza.kvs.offline.d11.model;

import java.util.Date;

public class D11LineType2 {

	/**
	 * tf18 is the only numeric field; it fills cell 0, the row-number column of the table.
	 */
	Integer tf18;
	String f11;
	String f14;
	String f15;
	Date f10;
	String f8;
	String f9;
	String f12;
	String f13;
	String f16;
	String f17;
	String tf17;
	Date tf16;


	public void setTf18(Integer tf18) {
		this.tf18 = tf18;
	}

	public Integer getTf18() {
		return tf18;
	}

	public void setF11(String f11) {
		this.f11 = f11;
	}

	public String getF11() {
		return f11;
	}

	public void setF14(String f14) {
		this.f14 = f14;
	}

	public String getF14() {
		return f14;
	}

	public void setF15(String f15) {
		this.f15 = f15;
	}

	public String getF15() {
		return f15;
	}

	public void setF10(Date f10) {
		this.f10 = f10;
	}

	public Date getF10() {
		return f10;
	}

	public void setF8(String f8) {
		this.f8 = f8;
	}

	public String getF8() {
		return f8;
	}

	public void setF9(String f9) {
		this.f9 = f9;
	}

	public String getF9() {
		return f9;
	}

	public void setF12(String f12) {
		this.f12 = f12;
	}

	public String getF12() {
		return f12;
	}

	public void setF13(String f13) {
		this.f13 = f13;
	}

	public String getF13() {
		return f13;
	}

	public void setF16(String f16) {
		this.f16 = f16;
	}

	public String getF16() {
		return f16;
	}

	public void setF17(String f17) {
		this.f17 = f17;
	}

	public String getF17() {
		return f17;
	}

	public void setTf17(String tf17) {
		this.tf17 = tf17;
	}

	public String getTf17() {
		return tf17;
	}

	public Date getTf16() {
		return tf16;
	}

	public void setTf16(Date tf16) {
		this.tf16 = tf16;
	}


	/**
	 * True only when every Date and Integer field is null and every String field is null or empty;
	 * a string of spaces still counts as data.
	 */
	public boolean isEmptyRow() {
		return null == tf18 && null == f10 && (null == f12 ||"".equals(f12))&& (null == f11 ||"".equals(f11))
		&& (null == f14 ||"".equals(f14))&& null == tf16&& (null == f15 ||"".equals(f15))&& (null == f13 ||"".equals(f13))
		&& (null == f16 ||"".equals(f16))&& (null == f17 ||"".equals(f17))&& (null == f8 ||"".equals(f8))&& (null == f9 ||"".equals(f9))
		&& (null == tf17 ||"".equals(tf17));
	}
        
        /**
         * Cells 4 and 12 keep their Date objects, matching the two Date-typed columns of
         * D11TableModel, while the other cells become strings.
         */
        public Object[] toObjectArray(){
            Object[] array = new Object[13];
            // String.valueOf turns a null field into the text "null" rather than a null cell, so
            // an unset tf18 shows up as that word.
            array[0] =String.valueOf(tf18);
            array[1] = String.valueOf(f11);
            array[2] = String.valueOf(f14);
            array[3] = String.valueOf(f15);
            array[4] = f10;
            array[5] = String.valueOf(f8);
            array[6] = String.valueOf(f9);
            // f12 is read as an index into the invoice type map's values in iteration order. It
            // must parse as an int below the map size, or this throws; a blank f12 gives no type.
            array[7] = (null == f12 || "".equals(f12)) ? null : D11InvoiceTypeList.getInvoiceType().values().toArray()[Integer.parseInt(f12)].toString();
            array[8] = String.valueOf(f13);
            array[9] =String.valueOf(f16);
            array[10] = String.valueOf(f17);
            array[11] = String.valueOf(tf17);
            array[12] = tf16;
            
            return array;
                     
                    
        }

}
