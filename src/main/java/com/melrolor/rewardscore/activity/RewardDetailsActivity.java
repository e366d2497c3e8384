/*
 * Shows the details of one payout. onCreate inflates the layout, bindViews stores every view in a
 * field, and loadPayoutFromIntent sets up the toolbar and reads the serialized "payout" extra.
 * populatePayoutDetails fills the header views and takes the created date and the status colour
 * from the payout states. It then shows each optional section only when its data is present:
 * message, disclaimer, credentials, image, reward message, expiry, actions and instructions.
 * Tapping the instructions opens InstructionsDialog with the entity-decoded text. bindViews must
 * run before populatePayoutDetails, because every branch writes to the bound fields.
 */
package com.melrolor.rewardscore.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.squareup.picasso.Picasso;
import com.melrolor.rewardscore.customviews.LinearLayoutManager;
import com.melrolor.rewardscore.models.PayoutData;
import com.melrolor.rewardscore.models.PayoutState;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActionsAdapter;
import unnamed.AppUtils;
import unnamed.ColorUtils;
import unnamed.CredentialsAdapter;
import unnamed.CurrencyFormatter;
import unnamed.InstructionsDialog;

public class RewardDetailsActivity extends BaseActivity {

    public TextView currencyTextView;
    public TextView emailTextView;
    public TextView createdDateTextView;
    public TextView lastUpdatedDateTextView;
    public TextView coinsAmountTextView;
    public AppCompatImageView payoutImageView;
    public TextView titleTextView;
    public RecyclerView rewardTypeRecyclerView;
    public RecyclerView rewardActionsRecyclerView;
    public TextView statusTextView;
    public TextView messageTextView;
    public TextView rewardMessageTextView;
    public TextView instructionsTextView;
    public TextView disclaimerTextView;
    public TextView expiresTextView;
    public AppCompatImageView rewardImageView;
    /**
     * Each of these wraps one optional section, and populatePayoutDetails shows or hides it as a
     * whole.
     */
    public  View rewardCard,rewardActionsContainer,rewardMessageContainer,disclaimerContainer,
            messageContainer,lastUpdatedDateContainer,expiresContainer;

    public Toolbar toolbar;

    /**
     * Holds the payout read from the intent; it stays null when the extra is missing, and then no
     * view is filled.
     */
    public PayoutData payout;

    /**
     * Needs bindViews to have run first, since setSupportActionBar uses the toolbar field; the up
     * arrow it enables is handled in onOptionsItemSelected by finishing.
     */
    private void loadPayoutFromIntent() {
        //Toolbar
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.reward_details));
        if (getIntent() != null) {
            // Expects a PayoutData serialized under the key "payout"; without it the screen keeps
            // the values its layout declares.
            payout = (PayoutData) getIntent().getSerializableExtra("payout");
            if (payout != null) {
                populatePayoutDetails(payout);
            }
        }
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        payoutImageView= findViewById(R.id.payoutImageView);
        titleTextView = findViewById(R.id.textViewTitle);
        currencyTextView = findViewById(R.id.textViewCurrency);
        coinsAmountTextView = findViewById(R.id.textViewCoinsAmount);
        createdDateTextView = findViewById(R.id.createdDateTextView);
        lastUpdatedDateTextView = findViewById(R.id.lastUpdatedDateTextView);
        lastUpdatedDateContainer = findViewById(R.id.lastUpdatedDateContainer);
        emailTextView = findViewById(R.id.emailTextView);
        rewardTypeRecyclerView=findViewById(R.id.rewardTypeRecyclerView);
        instructionsTextView = findViewById(R.id.instructionsTextView);
        disclaimerTextView =findViewById(R.id.disclaimerTextView);
        statusTextView = findViewById(R.id.statusTextView);
        messageContainer =  findViewById(R.id.messageContainer);
        messageTextView =findViewById(R.id.messageTextView);
        disclaimerContainer =  findViewById(R.id.disclaimerContainer);
        rewardMessageTextView=findViewById(R.id.rewardMessageTextView);
        rewardMessageContainer = findViewById(R.id.rewardMessageContainer);
        expiresTextView = findViewById(R.id.expiresTextView);
        expiresContainer = findViewById(R.id.expiresContainer);
        rewardImageView = findViewById(R.id.rewardImageview);
        rewardCard = findViewById(R.id.rewardCard);
        rewardActionsContainer = findViewById(R.id.rewardActionsContainer);
        rewardActionsRecyclerView = findViewById(R.id.rewardActionsRecyclerview);
    }


    /**
     * Opens a dialog fragment with the instruction text, registered under the tag
     * "RewardDetailsActivity".
     */
    public final void showInstructionsDialog(String instruction, View anchor) {
        InstructionsDialog.newInstance(instruction).show(getSupportFragmentManager(),"RewardDetailsActivity");
    }

    public final void populatePayoutDetails(PayoutData payout) {
        // set data to views

        titleTextView.setText(payout.getPayoutOption().getName());
        emailTextView.setText(payout.getEmailInput());
        coinsAmountTextView.setText(AppUtils.formatCoins(payout.getCoinsAmount()));
        currencyTextView.setText(CurrencyFormatter.format(payout.getCurrency(), payout.getCurrencyAmount()));
        AppUtils.loadPayoutImage(payout,payoutImageView);

        // Walks every state, and each one whose code is 1 writes the created date, so if several
        // match, the last in the list wins.
        if (payout.getStates() != null) {
            for (PayoutState state : payout.getStates()) {
                if (state.getState() == 1) {
                    AppUtils.setDateText(createdDateTextView, state.getCreatedAt());
                }
            }
        }

        PayoutState currentState = payout.getCurrentState();
        if (currentState != null) {
            statusTextView.setText(currentState.getStateName());
            // Code 3 gives the status the success colour and codes 4 and 5 the failure colour; any
            // other code keeps the colour from the layout.
            switch (currentState.getState()) {
                case 3:
                    statusTextView.setTextColor(ColorUtils.getColor(R.color.colorSuccess));
                    break;
                case 4:
                case 5:
                    statusTextView.setTextColor(ColorUtils.getColor(R.color.status_failed));
                    break;
            }
            // A current state code of 1 hides the last-updated row; any other code shows that
            // state's own date there. For example, code 3 shows its createdAt in the row.
            if (currentState.getState() != 1) {
                AppUtils.setDateText(lastUpdatedDateTextView, currentState.getCreatedAt());
                lastUpdatedDateContainer.setVisibility(View.VISIBLE);
            } else {
                lastUpdatedDateContainer.setVisibility(View.GONE);
            }

        }
        else {
            lastUpdatedDateContainer.setVisibility(View.GONE);
        }



        // The message colour follows the payout's own state, not currentState: codes 4 and 5 turn
        // it to the failure colour. The row shows only when the text is non-empty.
        if(!payout.getMessage().isEmpty()) {
            switch (payout.getState()) {
                case 4:
                case 5:
                    messageTextView.setTextColor(ColorUtils.getColor(R.color.status_failed));
                    break;
            }
            messageTextView.setText(payout.getMessage());
            messageContainer.setVisibility(View.VISIBLE);
        }else{
            messageContainer.setVisibility(View.GONE);
        }

        if(payout.getPayoutOption().getDisclaimer() != null && !payout.getPayoutOption().getDisclaimer().isEmpty()) {
            disclaimerTextView.setText(payout.getPayoutOption().getDisclaimer());
            disclaimerContainer.setVisibility(View.VISIBLE);
        }else {
            disclaimerContainer.setVisibility(View.GONE);
        }


        // Without a reward object, none of the sections below are touched, so they keep whatever
        // visibility the layout declares.
        if(payout.getReward() != null)
        {

            // CredentialsAdapter gets the whole reward, not just its list. Nested scrolling is
            // turned off so the list moves with the outer scrolling page instead of scrolling on
            // its own.
            if(payout.getReward().getCredentials() != null && payout.getReward().getCredentials().size() > 0){
                LinearLayoutManager layoutManager  = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                CredentialsAdapter adapter = new CredentialsAdapter(this, payout.getReward());
                rewardTypeRecyclerView.setAdapter(adapter);
                rewardTypeRecyclerView.setLayoutManager(layoutManager);
                rewardTypeRecyclerView.setNestedScrollingEnabled(false);
                rewardTypeRecyclerView.setHasFixedSize(true);
                rewardCard.setVisibility(View.VISIBLE);
            }else {
                rewardCard.setVisibility(View.GONE);
            }


            // Picasso loads the image asynchronously into the view, while the visibility changes
            // at once.
            if(payout.getReward().getImage() != null && !payout.getReward().getImage().isEmpty()){
                Picasso.get().load(payout.getReward().getImage()).into(rewardImageView);
                rewardImageView.setVisibility(View.VISIBLE);
            } else {
                rewardImageView.setVisibility(View.GONE);
            }


            if(payout.getReward().getMessage() != null && !payout.getReward().getMessage().isEmpty()) {
                rewardMessageTextView.setText(payout.getReward().getMessage());
                rewardMessageContainer.setVisibility(View.VISIBLE);
            }else{
                rewardMessageContainer.setVisibility(View.GONE);
            }

            // expiresAt holds seconds since the epoch as a string, and is multiplied by 1000 into
            // the milliseconds SimpleDateFormat expects. For example, "86400" becomes 86,400,000
            // ms.
            if(payout.getReward().getExpiresAt() != null && !payout.getReward().getExpiresAt().isEmpty()) {
                // This constructor formats with the default locale and the device time zone, so
                // month names and the day shown follow the device.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy");
                String formattedDate = sdf.format(Long.parseLong(payout.getReward().getExpiresAt()) * 1000 );
                expiresTextView.setText(formattedDate);
                expiresContainer.setVisibility(View.VISIBLE);
            }else{
                expiresContainer.setVisibility(View.GONE);
            }


            // Same list setup as the credentials above, but the adapter receives only the actions
            // list.
            if(payout.getReward().getActions() != null && !payout.getReward().getActions().isEmpty())
            {
                LinearLayoutManager layoutManager  = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                ActionsAdapter adapter = new ActionsAdapter(this, payout.getReward().getActions());
                rewardActionsRecyclerView.setAdapter(adapter);
                rewardActionsRecyclerView.setLayoutManager(layoutManager);
                rewardActionsRecyclerView.setNestedScrollingEnabled(false);
                rewardActionsRecyclerView.setHasFixedSize(true);
                rewardActionsContainer.setVisibility(View.VISIBLE);
            }else {
                rewardActionsContainer.setVisibility(View.GONE);
            }



            // Starts as the raw instructions and is rewritten below with each entity decoded, so
            // it can differ from getInstructions().
            String instructionHtml = payout.getReward().getInstructions();
            // This matches one named or numeric HTML entity, such as "&amp;" or "&#39;". Each
            // match is replaced everywhere by the text Html.fromHtml decodes. The matcher keeps
            // scanning the original string, so reassigning instructionHtml does not disturb it.
            String pat = "(&#?[0-9a-zA-Z]+;)";
            Pattern entityPattern = Pattern.compile(pat);

            if (instructionHtml != null) {
                Matcher m = entityPattern.matcher(instructionHtml);
                // decode each HTML entity in place
                while (m.find( )) {
                    // For example, "Tom &amp; Jerry" matches "&amp;", which decodes to "&" and
                    // gives "Tom & Jerry". The Spanned from fromHtml is accepted as a
                    // CharSequence.
                    instructionHtml = instructionHtml.replace(m.group(),Html.fromHtml(m.group()));
                }
            }

            // Visibility is decided from the raw instructions, but the click shows the decoded
            // copy. It is copied to a final local because the lambda can only capture an
            // effectively final variable, and instructionHtml is reassigned in the loop.
            if(payout.getReward().getInstructions() != null && !payout.getReward().getInstructions().isEmpty()){
                instructionsTextView.setVisibility(View.VISIBLE);
                String finalInstructionHtml = instructionHtml;
                instructionsTextView.setOnClickListener(v -> showInstructionsDialog(finalInstructionHtml,v));
            } else {
                instructionsTextView.setVisibility(View.GONE);
            }
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_details);

        // Binding must come before loading; in the reverse order, populatePayoutDetails would
        // write to null view fields.
        bindViews();
        loadPayoutFromIntent();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen, and the item still reaches the superclass handler.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
