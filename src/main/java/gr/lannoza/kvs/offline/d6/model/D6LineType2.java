/*
 * Holds one detail row of nine fields, r2F2 through r2F10, behind plain getters and setters. It
 * can report whether the row holds nothing at all, which the validator uses to skip blank rows. It
 * can also flatten itself into a nine-entry array whose order matches the nine column headings of
 * D6TableModel.
 */
package gr.lannoza.kvs.offline.d6.model;

import gr.lannoza.kvs.commons.KvsHelperUtilities;

public class D6LineType2
{
    private Integer r2F2;

    private String r2F3;

    private String r2F4;

    private String r2F5;

    private String r2F6;

    private String r2F7;

    private String r2F8;

    private String r2F9;

    private Long r2F10;

    public Integer getR2F2()
    {
        return r2F2;
    }
    
    /**
     * True only when both numeric fields are null and every text field is null or exactly empty. A
     * field holding a single space counts as filled, so such a row is not blank.
     */
    public boolean isEmptyRow()
    {
    	return (null == r2F2 &&
    			(null == r2F3 || "".equals(r2F3)) &&
    			(null == r2F4 || "".equals(r2F4)) &&
    			(null == r2F5 || "".equals(r2F5)) &&
    			(null == r2F6 || "".equals(r2F6)) &&
    			(null == r2F7 || "".equals(r2F7)) &&
    			(null == r2F8 || "".equals(r2F8)) &&
    			(null == r2F9 || "".equals(r2F9)) &&
    			null == r2F10);
    }

    public void setR2F2(Integer f2)
    {
        r2F2 = f2;
    }

    public String getR2F3()
    {
        return r2F3;
    }

    public void setR2F3(String f3)
    {
        r2F3 = f3;
    }

    public String getR2F4()
    {
        return r2F4;
    }

    public void setR2F4(String f4)
    {
        r2F4 = f4;
    }

    public String getR2F5()
    {
        return r2F5;
    }

    public void setR2F5(String f5)
    {
        r2F5 = f5;
    }

    public String getR2F6()
    {
        return r2F6;
    }

    public void setR2F6(String f6)
    {
        r2F6 = f6;
    }

    public String getR2F7()
    {
        return r2F7;
    }

    public void setR2F7(String f7)
    {
        r2F7 = f7;
    }

    public String getR2F8()
    {
        return r2F8;
    }

    public void setR2F8(String f8)
    {
        r2F8 = f8;
    }

    public String getR2F9()
    {
        return r2F9;
    }

    public void setR2F9(String f9)
    {
        r2F9 = f9;
    }

    public Long getR2F10()
    {
        return r2F10;
    }

    public void setR2F10(Long f10)
    {
        r2F10 = f10;
    }
    
    /**
     * String.valueOf turns a null field into the text "null", so a fresh row gives "null" in the
     * first eight entries. Only the last entry goes through KvsHelperUtilities formatting.
     */
    public Object[] toObjectArray()
    {
    	Object[] obj = new Object[9];
    	obj[0] = String.valueOf(r2F2);
    	obj[1] = String.valueOf(r2F3);
    	obj[2] = String.valueOf(r2F4);
    	obj[3] = String.valueOf(r2F5);
    	obj[4] = String.valueOf(r2F6);
    	obj[5] = String.valueOf(r2F7);
    	obj[6] = String.valueOf(r2F8);
    	obj[7] = String.valueOf(r2F9);
    	obj[8] = KvsHelperUtilities.formatToString(r2F10, KvsHelperUtilities.INTEGER);
    	return obj;
    }
}
