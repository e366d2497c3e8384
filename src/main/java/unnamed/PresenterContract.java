/*
 * The actions the phone verification screen hands to its presenter: country choice, number entry,
 * sending and resending the code, and pausing.
 */
package unnamed;

/**
 * What the phone verification screen asks of its presenter.
 */
public interface PresenterContract {

    void onPause();

    void showNumberInput();

    void resendCode();

    void selectCountry(int position);

    void onInputSubmitted(String input);

    void loadCountries();

    void sendCode();
}
