package gr.lannoza.kvs.offline.d11.model;

import java.util.List;

/**
 * Holds one D11 file: the header fields of the type 1 line as f*, and the invoice lines in
 * lineType2. Setters store values as given, and every field starts null.
 */
public class D11DataModel {

    private String f1; //ΑΦΜ - Alpha(9)
    private String f2; //Επωνυμία - Alpha(18)
    private String f3; //Οδός - Alpha(16)
    private String f4; //Αριθμός - Alpha(3)
    private String f5; //Τ.Κ. - Alpha(5)
    private String f6; //Πόλη - Alpha(10)
    private String f7; //ΔΟΥ - Int(4)
    private String f15; //Αντικείμενο Εργασιών - Alpha(16)
    private String f16; //Τηλέφωνο - Alpha(10)
    private String f17; //Φαξ - Alpha(10)
    private String f18; //Email - Alpha(34)

    private List<D11LineType2> lineType2;

    public String getF1() {
        return f1;
    }

    public void setF1(String f1) {
        this.f1 = f1;
    }

    public String getF2() {
        return f2;
    }

    public void setF2(String f2) {
        this.f2 = f2;
    }

    public String getF3() {
        return f3;
    }

    public void setF3(String f3) {
        this.f3 = f3;
    }

    public String getF4() {
        return f4;
    }

    public void setF4(String f4) {
        this.f4 = f4;
    }

    public String getF5() {
        return f5;
    }

    public void setF5(String f5) {
        this.f5 = f5;
    }

    public String getF6() {
        return f6;
    }

    public void setF6(String f6) {
        this.f6 = f6;
    }

    public String getF7() {
        return f7;
    }

    public void setF7(String f7) {
        this.f7 = f7;
    }

    public String getF15() {
        return f15;
    }

    public void setF15(String f15) {
        this.f15 = f15;
    }

    public String getF16() {
        return f16;
    }

    public void setF16(String f16) {
        this.f16 = f16;
    }

    public String getF17() {
        return f17;
    }

    public void setF17(String f17) {
        this.f17 = f17;
    }

    public String getF18() {
        return f18;
    }

    public void setF18(String f18) {
        this.f18 = f18;
    }

    public List<D11LineType2> getLineType2() {
        return lineType2;
    }

    public void setLineType2(List<D11LineType2> lineType2) {
        this.lineType2 = lineType2;
    }
}
