package com.bralelin.upp.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Keeps a money field in the Brazilian real format, e.g. "R$1.234,56". Only the digits typed count:
 * they are read as cents, so typing 1, 2, 3 gives "R$1,23". A value set in code with two decimals,
 * such as "12.50", is shown as "R$12,50". Clearing every digit leaves the field empty.
 */
public class CurrencyTextWatcher implements TextWatcher {

    private static final String CURRENCY_SYMBOL = "R$";

    private final EditText editText;
    private final DecimalFormat decimalFormat;
    private boolean formatting;

    public CurrencyTextWatcher(EditText editText) {
        this.editText = editText;

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');
        decimalFormat = new DecimalFormat("#,##0.00", symbols);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The setText below comes back here; that pass has nothing to change.
        if (formatting) {
            return;
        }

        String digits = s.toString().replaceAll("[^0-9]", "");
        String formatted = digits.isEmpty()
                ? ""
                : CURRENCY_SYMBOL + decimalFormat.format(new BigDecimal(digits).movePointLeft(2));

        if (!formatted.equals(s.toString())) {
            formatting = true;
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            formatting = false;
        }
    }
}
