/*
 * Robolectric tests for four calculators. The first is the take-home pay form, which sends its
 * deductions as int extras to a result screen. The second is a general calculator that evaluates
 * strictly left to right and has percent, sign and memory keys. The others are a bill splitter and
 * a discount calculator. Each one types through a shared keypad into a focused field and refuses
 * keys past its caps with a toast. The keys helper turns a string into keypad presses, so one line
 * scripts a whole calculation.
 */
package com.evratec.calc;

import static com.evratec.calc.Screens.click;
import static com.evratec.calc.Screens.text;
import static com.evratec.calc.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

	/**
	 * Fills the four form fields in order: pay, tax-free amount, dependants and children under
	 * twenty.
	 */
	private static void fill(yearbong screen, String pay, String free, String family, String children) {
		((EditText) screen.findViewById(R.id.yeonbong)).setText(pay);
		((EditText) screen.findViewById(R.id.bigwase)).setText(free);
		((EditText) screen.findViewById(R.id.buyang)).setText(family);
		((EditText) screen.findViewById(R.id.janyesu)).setText(children);
	}

	/**
	 * Extra names in the same order as the expected arrays, so the two arrays compare position by
	 * position.
	 */
	private static final String[] AMOUNTS = { "income_tax", "residence_tax", "national_pension", "health_insurance",
			"longterm_care_insurance", "unemployment_insurance", "total_tax_deduction", "after_tax_income" };

	private static int[] amounts(Intent result) {
		int[] values = new int[AMOUNTS.length];
		for (int i = 0; i < values.length; i++)
			values[i] = result.getIntExtra(AMOUNTS[i], -1);
		return values;
	}

	@Test
	public void takeHomePayFromAnnualPay() throws Exception {
		yearbong screen = Screens.start(yearbong.class);
		fill(screen, "36000000", "100000", "1", "");
		assertEquals("36,000,000", text(screen, R.id.yeonbong));
		click(screen, R.id.btn_resert);
		Intent result = Screens.next();
		// The six deductions add up to 94,380 + 9,430 + 130,500 + 81,780 + 5,350 + 16,500 =
		// 337,940. Take-home is 3,000,000 monthly minus 337,940, which is 2,662,060.
		org.junit.Assert.assertArrayEquals(new int[] { 94380, 9430, 130500, 81780, 5350, 16500, 337940, 2662060 },
				amounts(result));
		yearbongcalc shown = (yearbongcalc) Screens.open(result);
		assertEquals("94,380", text(shown, R.id.income_tax));
		assertEquals("337,940", text(shown, R.id.total_tax_deduction));
		assertEquals("2,662,060", text(shown, R.id.after_tax_income));

		// Monthly pay is taken as it is: 3,000,000 a month is the same as 36,000,000 a year over 12.
		((RadioButton) screen.findViewById(R.id.radio1)).setChecked(true);
		// Monthly mode hides the second radio group.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.radioGroup2).getVisibility());
		fill(screen, "3000000", "100000", "1", "");
		click(screen, R.id.btn_resert);
		org.junit.Assert.assertArrayEquals(amounts(result), amounts(Screens.next()));
	}

	@Test
	public void takeHomePayChecksItsInputs() {
		yearbong screen = Screens.start(yearbong.class);
		// Each row is one invalid input and its toast. One child with one dependant is refused
		// because the person counts as a dependant. An annual 1,200,000 is 100,000 a month, below
		// the 200,000 tax-free amount.
		String[][] cases = { { "36000000", "100000", "1", "1", "20세자녀수가 부양가족수보다 크거나 같습니다." },
				{ "", "100000", "1", "", "연봉이 입력되지 않았습니다." },
				{ "36000000", "", "1", "", "비과세액이 입력되지 않았습니다." },
				{ "36000000", "100000", "0", "", "부양가족수가 입력되지 않았습니다.\n본인도 부양가족수에 포함." },
				{ "1200000", "200000", "1", "", "비과세액이 월급여액보다 많습니다." } };
		for (String[] c : cases) {
			fill(screen, c[0], c[1], c[2], c[3]);
			click(screen, R.id.btn_resert);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
			// A refused form never starts the result screen.
			assertNull(Screens.next());
		}
		((RadioButton) screen.findViewById(R.id.radio1)).setChecked(true);
		fill(screen, "", "100000", "1", "");
		click(screen, R.id.btn_resert);
		// Monthly mode names the missing value as monthly pay in its toast.
		assertEquals("월급이 입력되지 않았습니다.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resultAgainClearsTheFormAndBackKeepsIt() throws Exception {
		ActivityController<yearbong> form = Robolectric.buildActivity(yearbong.class).setup();
		fill(form.get(), "36000000", "100000", "2", "1");
		click(form.get(), R.id.btn_resert);
		yearbongcalc result = (yearbongcalc) Screens.open(Screens.next());
		click(result, R.id.btn_back);
		form.pause().resume();
		// Back from the result keeps what was typed, shown again with grouping commas.
		assertEquals("36,000,000", text(form.get(), R.id.yeonbong));

		click(form.get(), R.id.btn_resert);
		result = (yearbongcalc) Screens.open(Screens.next());
		click(result, R.id.btn_again);
		assertTrue(result.isFinishing());
		form.pause().resume();
		// "Again" finishes the result and resets the form: pay is empty, tax-free returns to
		// 100000 and dependants to 1, whatever was typed before.
		assertEquals("", text(form.get(), R.id.yeonbong));
		assertEquals("100000", text(form.get(), R.id.bigwase));
		assertEquals("1", text(form.get(), R.id.buyang));
	}

	/** Presses calculator keys: digits, . + - * / = % and ~ for the sign key. */
	private static void keys(generalcalc calc, String keys) {
		for (char c : keys.toCharArray()) {
			// The operator's index in this string picks its button. "=" maps to bt_iconre, which
			// evaluates on this screen, and "~" maps to the sign key.
			int at = "+-*/=%~".indexOf(c);
			if (at < 0)
				type(calc, String.valueOf(c));
			else
				click(calc, new int[] { R.id.bt_iconplus, R.id.bt_iconminus, R.id.bt_iconcross, R.id.bt_iconnanugi,
						R.id.bt_iconre, R.id.bt_iconpersent, R.id.bt_iconplusminus }[at]);
		}
	}

	/** The calculator's display; each operand has its operator, or a space, before it. */
	private static String display(generalcalc calc) {
		return text(calc, R.id.forcus_edit1).trim();
	}

	@Test
	public void calculatorEvaluatesLeftToRight() {
		generalcalc calc = Screens.start(generalcalc.class);
		keys(calc, "2+3*4");
		assertEquals("2+3*4", display(calc));
		keys(calc, "=");
		// Strictly left to right: 2 + 3 = 5, then × 4 = 20, not 14.
		assertEquals("20", display(calc));
		// An operator goes on from the result, a digit starts anew.
		keys(calc, "/8=");
		assertEquals("2.5", display(calc));
		keys(calc, "7");
		assertEquals("7", display(calc));
	}

	@Test
	public void calculatorPercentSignAndDivisionByZero() {
		generalcalc calc = Screens.start(generalcalc.class);
		keys(calc, "200+10%");
		// Percent takes its share of the running total: 10% of 200 is 20, so the expression
		// becomes 200+20 and sums to 220.
		assertEquals("200+20", display(calc));
		keys(calc, "=");
		assertEquals("220", display(calc));

		click(calc, R.id.bt_iconc);
		keys(calc, "5~");
		assertEquals("(-)5", display(calc));
		keys(calc, "=");
		assertEquals("-5", display(calc));

		click(calc, R.id.bt_iconc);
		keys(calc, "8/0=");
		assertEquals("0으로 나누지 못합니다", ShadowToast.getTextOfLatestToast());
		// Division by zero is refused with a toast, and the display falls back to the left operand
		// 8.
		assertEquals("8", display(calc));

		click(calc, R.id.bt_iconc);
		keys(calc, "1234567890123");
		assertEquals("자리수 초과", ShadowToast.getTextOfLatestToast());
		// The thirteenth digit is refused, so twelve digits stay, shown with grouping commas.
		assertEquals("123,456,789,012", display(calc));
	}

	private static int mrColor(generalcalc calc) {
		// The MR button's fill colour shows whether memory holds a value, so tests compare it
		// against the empty-memory colour.
		return ((GradientDrawable) calc.findViewById(R.id.bt_iconmr).getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void calculatorMemoryKeys() {
		generalcalc calc = Screens.start(generalcalc.class);
		int empty = mrColor(calc);
		keys(calc, "5");
		click(calc, R.id.bt_iconmplus);
		assertTrue(empty != mrColor(calc));
		keys(calc, "3");
		click(calc, R.id.bt_iconmplus);
		click(calc, R.id.bt_iconc);
		click(calc, R.id.bt_iconmr);
		// M+ of 5 and then 3 leaves 8 in memory.
		assertEquals("8", display(calc));
		keys(calc, "+2");
		click(calc, R.id.bt_iconmminus);
		keys(calc, "=");
		assertEquals("10", display(calc));
		click(calc, R.id.bt_iconmr);
		// M- takes only the operand being typed, 2, not the expression, so memory drops from 8 to
		// 6 while = still gives 10.
		assertEquals("6", display(calc));

		click(calc, R.id.bt_iconmc);
		assertEquals(empty, mrColor(calc));
		click(calc, R.id.bt_iconc);
		click(calc, R.id.bt_iconmr);
		// After MC, MR recalls nothing, so a cleared display stays empty.
		assertEquals("", display(calc));
	}

	@Test
	public void calculatorDeletesOneAndClears() {
		generalcalc calc = Screens.start(generalcalc.class);
		keys(calc, "123");
		click(calc, R.id.bt_iconce);
		assertEquals("12", display(calc));
		// Right after an operator, delete removes it and goes on with the operand before it.
		keys(calc, "+");
		click(calc, R.id.bt_iconce);
		assertEquals("12", display(calc));
		keys(calc, "4*2=");
		// The 4 appends to the restored 12, so the sum is 124 × 2 = 248.
		assertEquals("248", display(calc));

		click(calc, R.id.bt_iconc);
		assertEquals("", display(calc));
		keys(calc, "7=");
		assertEquals("7", display(calc));
	}

	@Test
	public void calculatorKeepsSignsAndLeavesNoEmptyOperand() {
		generalcalc calc = Screens.start(generalcalc.class);
		// A point as an operand's first key, or deleting its only digit, leaves no empty operand.
		keys(calc, "5+.=");
		assertEquals("5", display(calc));
		click(calc, R.id.bt_iconc);
		keys(calc, "5+3");
		click(calc, R.id.bt_iconce);
		assertEquals("5+", display(calc));
		keys(calc, "2=");
		assertEquals("7", display(calc));

		// A sign typed after an operator belongs to the next operand.
		click(calc, R.id.bt_iconc);
		keys(calc, "5+~3=");
		// The sign typed after "+" makes 3 negative: 5 + (-3) = 2.
		assertEquals("2", display(calc));
		// A negative result keeps its sign when toggled.
		keys(calc, "-5=");
		// Minus goes on from 2, so 2 - 5 = -3, and the sign key turns it to 3.
		assertEquals("-3", display(calc));
		keys(calc, "~");
		assertEquals("3", display(calc));

		// A percent of a negative total deletes like a typed value.
		click(calc, R.id.bt_iconc);
		keys(calc, "5~+10%");
		click(calc, R.id.bt_iconce);
		click(calc, R.id.bt_iconce);
		keys(calc, "=");
		// The percent is -10% of -5, which is -0.5. Two deletes remove it, so = leaves -5.
		assertEquals("-5", display(calc));

		// Memory keys take the typed sign, and a recalled negative value deletes like a typed one.
		click(calc, R.id.bt_iconc);
		keys(calc, "4~");
		click(calc, R.id.bt_iconmplus);
		click(calc, R.id.bt_iconc);
		click(calc, R.id.bt_iconmr);
		// Memory holds -4 and MR shows it with the sign prefix, the same way as a typed negative.
		assertEquals("(-)4", display(calc));
		click(calc, R.id.bt_iconce);
		keys(calc, "=");
		assertEquals("0", display(calc));
	}

	@Test
	public void billSplitRoundsToHundredsWithShortfall() {
		dutchpay screen = Screens.start(dutchpay.class);
		// The total is checked first, then the head count.
		click(screen, R.id.bt_iconcalc);
		assertEquals("나온 금액를 넣으세요", ShadowToast.getTextOfLatestToast());
		type(screen, "10000");
		assertEquals("10,000", text(screen, R.id.forcus_edit1));
		click(screen, R.id.bt_iconcalc);
		assertEquals("인원수를 넣으세요", ShadowToast.getTextOfLatestToast());

		click(screen, R.id.linearbg_forcus2);
		type(screen, "3");
		click(screen, R.id.bt_iconcalc);
		// 10,000 / 3 is about 3,333, taken down to hundreds as 3,300. Three people then pay 9,900
		// and the payer covers the 100 shortfall.
		assertEquals("각각 3,300 원씩 내시구요", text(screen, R.id.resultview1));
		assertEquals("모자라는 돈 100은 내가 낸다", text(screen, R.id.resultview2));

		click(screen, R.id.bt_iconre);
		type(screen, "4");
		click(screen, R.id.bt_iconcalc);
		assertEquals("각각 2,500 원씩 내주세요", text(screen, R.id.resultview1));
		// 10,000 / 4 = 2,500 splits exactly, so the wording changes and no shortfall line is
		// shown.
		assertEquals("", text(screen, R.id.resultview2));
	}

	@Test
	public void billSplitCaps() {
		dutchpay screen = Screens.start(dutchpay.class);
		type(screen, "12345678901");
		assertEquals("금액 자리수 초과", ShadowToast.getTextOfLatestToast());
		// The eleventh digit is refused, so ten digits remain.
		assertEquals("1,234,567,890", text(screen, R.id.forcus_edit1));
		click(screen, R.id.linearbg_forcus2);
		type(screen, "1001");
		assertEquals("인원수 초과", ShadowToast.getTextOfLatestToast());
		// 1001 heads is over the cap, so the last key is refused and 100 remains.
		assertEquals("100", text(screen, R.id.forcus_edit2));

		// Only whole heads, never zero, and whole won within the int range are taken.
		type(screen, ".");
		assertEquals("100", text(screen, R.id.forcus_edit2));
		click(screen, R.id.bt_iconre);
		type(screen, "0");
		click(screen, R.id.bt_iconcalc);
		assertEquals("인원수를 넣으세요", ShadowToast.getTextOfLatestToast());
		click(screen, R.id.linearbg_forcus1);
		click(screen, R.id.bt_iconre);
		type(screen, "3000000000");
		assertEquals("금액 초과", ShadowToast.getTextOfLatestToast());
		type(screen, ".");
		// Appending a 0 to 300,000,000 would give 3,000,000,000, beyond an int's 2,147,483,647, so
		// it is refused.
		assertEquals("300,000,000", text(screen, R.id.forcus_edit1));
	}

	@Test
	public void discountRoundsToTens() {
		discount screen = Screens.start(discount.class);
		click(screen, R.id.bt_iconcalc);
		assertEquals("원래가격를 넣으세요", ShadowToast.getTextOfLatestToast());
		type(screen, "12345");
		assertEquals("12,345 원", text(screen, R.id.forcus_edit1));
		click(screen, R.id.bt_iconcalc);
		assertEquals("할인(%)를 넣으세요", ShadowToast.getTextOfLatestToast());

		click(screen, R.id.linearbg_forcus2);
		type(screen, "15");
		assertEquals("15 %", text(screen, R.id.forcus_edit2));
		click(screen, R.id.bt_iconcalc);
		// 15% of 12,345 is 1,851.75, shown rounded to tens as 1,850. The amount to pay is shown as
		// 10,500.
		assertEquals("1,850원을 할인 받아서", text(screen, R.id.resultview1));
		assertEquals("10,500을 지불하시면 됩니다", text(screen, R.id.resultview2));
	}

	@Test
	public void discountCaps() {
		discount screen = Screens.start(discount.class);
		type(screen, "2000000000");
		assertEquals("계산금액 초과", ShadowToast.getTextOfLatestToast());
		// Reaching 2,000,000,000 is refused, so the price stays at 200,000,000.
		assertEquals("200,000,000 원", text(screen, R.id.forcus_edit1));
		click(screen, R.id.linearbg_forcus2);
		type(screen, "101");
		assertEquals("할인(%) 초과", ShadowToast.getTextOfLatestToast());
		assertEquals("10 %", text(screen, R.id.forcus_edit2));
		type(screen, ".555");
		// The percentage allows two decimals, like the BMI weight, so a third is refused.
		assertEquals("자리수 초과", ShadowToast.getTextOfLatestToast());

		click(screen, R.id.linearbg_forcus1);
		click(screen, R.id.bt_iconre);
		type(screen, "1234.5");
		// Unlike the bill splitter, the price field accepts a decimal point.
		assertEquals("1,234.5 원", text(screen, R.id.forcus_edit1));
	}
}
