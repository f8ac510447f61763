/*
 * Tests the D3 rules at three levels: the fixed-width record checks of D3FileValidator, a save,
 * read and save round trip through D3FileUtility in cp1253, and the error codes that
 * KvsD3Ver2006DocumentValidator reports for missing AFMs and unmatched lines. Each test builds its
 * model by hand from the shared doctor() line. The round-trip test writes into a TemporaryFolder
 * and checks the first character of every saved line. The last test fetches DoyList from the
 * shared Spring context before it validates.
 */
package gr.lannoza.kvs.offline.d3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.lannoza.kvs.commons.DoyList;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d3.controller.fileaccess.D3FileValidator;
import gr.lannoza.kvs.offline.d3.model.D3DataModel;
import gr.lannoza.kvs.offline.d3.model.D3LineType2;
import gr.lannoza.kvs.offline.d3.model.D3LineType3;
import gr.lannoza.kvs.offline.d3.validation.KvsD3Ver2006DocumentValidator;
import gr.lannoza.kvs.ui.SwingDriver;

import gr.lannoza.kvs.offline.d3.controller.fileaccess.D3FileUtility;
import gr.lannoza.kvs.offline.d3.model.D3LineType4;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.ObjectError;

public class D3RulesTest {

    @Test
    public void fileValidatorChecksTheDoyAndTheLiableFlag() {
        D3FileValidator validator = new D3FileValidator();
        // A type-2 record of 150 characters: the type digit and AFM, 84 blanks, the DOY "1101" and
        // 52 blanks. Putting a blank inside the DOY must make the record fail.
        String line2 = "2123456783" + KvsTextUtils.spaces(84) + "1101" + KvsTextUtils.spaces(52);
        assertTrue(validator.validateRecord2(line2));
        assertFalse(validator.validateRecord2(line2.replace("1101", "11 1")));
        // A type-3 record of 150 characters: the type digit, two nine-digit AFMs, a one-character
        // flag and 130 blanks. The replacement below changes only that flag, from 1 to 2, and 2 is
        // rejected.
        String line3 = "3123456783111111114" + "1" + KvsTextUtils.spaces(130);
        assertTrue(validator.validateRecord3(line3));
        assertFalse(validator.validateRecord3(line3.replace("1111111141", "1111111142")));
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a doctor line with AFM 123456783 and DOY 1101 that the tests share. The patient and
     * totals lines below reuse the same AFM so they match this doctor.
     */
    private static D3LineType2 doctor() {
        D3LineType2 doctor = new D3LineType2();
        doctor.setR2F2("123456783");
        doctor.setR2F3("ΠΑΠΑΔΟΠΟΥΛΟΣ");
        doctor.setR2F4("ΓΙΑΝΝΗΣ");
        doctor.setR2F5("ΑΘΗΝΑ");
        doctor.setR2F6("ΟΔΟΣ");
        doctor.setR2F8("11527");
        doctor.setR2F9(1101);
        doctor.setR2F11("ΕΤΑΙΡΕΙΑ");
        return doctor;
    }

    @Test
    public void aSavedFileIsReadBackWithItsDoctorTotalsAndEmptyRowsLeftOut() throws Exception {
        // The patient and the totals line both carry the doctor's AFM, and the totals line holds a
        // count of 1.
        D3LineType3 patient = new D3LineType3();
        patient.setR3F2("123456783");
        patient.setR3F4("0");
        D3LineType4 total = new D3LineType4();
        total.setR4F2("123456783");
        total.setR4F3(1L);
        D3DataModel model = new D3DataModel();
        model.setR1F2(2024);
        model.setR1F3(1101);
        // The second, empty doctor row must be left out of the saved file.
        model.setLineType2(Arrays.asList(doctor(), new D3LineType2()));
        model.setLineType3(Arrays.asList(patient));
        model.setLineType4(Arrays.asList(total));
        File first = folder.newFile();
        File second = folder.newFile();
        D3FileUtility files = new D3FileUtility();
        assertTrue(files.saveFile(model, first.getPath()));
        List<String> lines = Files.readAllLines(first.toPath(), Charset.forName("cp1253"));
        // Six lines, one of each record type from 0 to 5, in order. Only one type-2 line is
        // written, so the empty doctor row was dropped.
        assertEquals("012345", lines.stream().map(l -> l.substring(0, 1)).collect(Collectors.joining()));
        // The type-5 line starts with a zero-padded twelve-digit field that holds 1.
        assertEquals("5000000000001", lines.get(5).substring(0, 13));
        D3DataModel read = (D3DataModel) files.readFile(first);
        assertEquals("123456783", read.getLineType4().get(0).getR4F2());
        assertEquals(Long.valueOf(1), read.getLineType4().get(0).getR4F3());
        assertTrue(files.saveFile(read, second.getPath()));
        // Saving the model that was read back writes a type-4 line identical to the first save.
        assertEquals(lines.get(4), Files.readAllLines(second.toPath(), Charset.forName("cp1253")).get(4));
        // A model whose only doctor row is empty must still save, read and save again without
        // failing.
        model.setLineType2(Arrays.asList(new D3LineType2()));
        assertTrue(files.saveFile(model, first.getPath()));
        assertTrue(files.saveFile(files.readFile(first), second.getPath()));
    }

    /**
     * A doctor and a patient that both have an empty AFM give the AFM error. The validator adds no
     * totals line for them, so the type-4 list stays empty.
     */
    @Test
    public void aDoctorWithoutAfmGivesNoDoctorForAPatientWithout() {
        D3LineType2 doctor = doctor();
        doctor.setR2F2("");
        D3LineType3 patient = new D3LineType3();
        patient.setR3F2("");
        patient.setR3F4("0");
        D3DataModel model = new D3DataModel();
        model.setLineType2(Arrays.asList(doctor));
        model.setLineType3(Arrays.asList(patient));
        model.setLineType4(Arrays.asList());
        BeanPropertyBindingResult errors = new BeanPropertyBindingResult(model, "content");
        new KvsD3Ver2006DocumentValidator().validate(model, errors);
        assertTrue(errors.getAllErrors().stream().anyMatch(e -> e.getCode().equals("kvs_afm_must_exist_online")));
        assertEquals(0, model.getLineType4().size());
    }

    @Test
    public void patientsNeedTheirDoctorAndDoctorsTheirCompanyPair() {
        // Fetches DoyList so the bean exists in the shared context before the validator runs.
        SwingDriver.CONTEXT.getBean(DoyList.class);
        D3LineType2 doctor = doctor();
        D3LineType3 patient = new D3LineType3();
        // The patient's AFM differs from the doctor's, so no doctor line matches this patient.
        patient.setR3F2("111111114");
        patient.setR3F4("1");
        patient.setR3F3("123");
        D3DataModel model = new D3DataModel();
        model.setR1F2(2024);
        model.setR1F3(1101);
        model.setR1F5("ΚΛΙΝΙΚΗ");
        model.setR1F6("094014201");
        model.setLineType2(Arrays.asList(doctor));
        model.setLineType3(Arrays.asList(patient));
        BeanPropertyBindingResult errors = new BeanPropertyBindingResult(model, "content");
        new KvsD3Ver2006DocumentValidator().validate(model, errors);
        // Only the first three error codes are compared, in the order the validator reports them.
        assertEquals(Arrays.asList("kvs_required_line_version2", "kvs_afm_must_exist_online", "kvs_invalid_afm_line_online_generic"),
                errors.getAllErrors().stream().map(ObjectError::getCode).limit(3).collect(Collectors.toList()));
        // The third argument of the first error names the field that is missing, the company AFM.
        assertEquals("[ΑΦΜ Εταιρείας]", ((Object[]) errors.getAllErrors().get(0).getArguments())[2]);
    }
}
