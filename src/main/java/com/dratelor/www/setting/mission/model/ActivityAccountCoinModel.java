/*
 * Holds one coin's amounts in the activity account and lets them travel in a Parcel, which the
 * dialog's arguments Bundle needs. When part of ActivityAccountModel, Gson fills it from fields of
 * the same names. The coin's display name is not stored; it is looked up from CoinManager by id.
 */
package com.dratelor.www.setting.mission.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratelor.www.http.CoinManager;
import com.dratelor.www.mycapital.CoinListInterface;

public class ActivityAccountCoinModel implements CoinListInterface,Parcelable {

    private int coinId;
    private double totalAmount;
    private double availableAmountValuation;
    private double cumulatedAmount;

    @Override
    public int getCoinId() {
        return coinId;
    }

    @Override
    public String getCoinName() {
        // Computed on each call, so the name follows whatever CoinManager currently maps the id
        // to.
        return CoinManager.getInstance().getCoinNameById(coinId);
    }

    public void setCoinId(int coinId) {
        this.coinId = coinId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getAvailableAmountValuation() {
        return availableAmountValuation;
    }

    public void setAvailableAmountValuation(double availableAmountValuation) {
        this.availableAmountValuation = availableAmountValuation;
    }

    public double getCumulatedAmount() {
        return cumulatedAmount;
    }

    public void setCumulatedAmount(double cumulatedAmount) {
        this.cumulatedAmount = cumulatedAmount;
    }

    @Override
    public int describeContents() {
        // Zero, since no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as one int and then three doubles. The Parcel constructor must read
        // them in exactly this order, or values land in the wrong fields.
        dest.writeInt(this.coinId);
        dest.writeDouble(this.totalAmount);
        dest.writeDouble(this.availableAmountValuation);
        dest.writeDouble(this.cumulatedAmount);
    }

    public ActivityAccountCoinModel() {
    }

    protected ActivityAccountCoinModel(Parcel in) {
        this.coinId = in.readInt();
        this.totalAmount = in.readDouble();
        this.availableAmountValuation = in.readDouble();
        this.cumulatedAmount = in.readDouble();
    }

    /**
     * Used by Bundle.getParcelableArrayList when the dialog reads its arguments back.
     */
    public static final Parcelable.Creator<ActivityAccountCoinModel> CREATOR = new Parcelable.Creator<ActivityAccountCoinModel>() {
        @Override
        public ActivityAccountCoinModel createFromParcel(Parcel source) {
            return new ActivityAccountCoinModel(source);
        }

        @Override
        public ActivityAccountCoinModel[] newArray(int size) {
            return new ActivityAccountCoinModel[size];
        }
    };
}
