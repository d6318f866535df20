/*
 * Loads invoices and invoice items for an InvoicesPresenter, preferring the local repositories and
 * reporting each result through presenter callbacks. Invoice lists come from the network only
 * until a session flag marks them fetched. Pages are requested one after another and gathered in
 * temporaryList; once the gathered count equals the server total, the local table is replaced and
 * the flag is set, and later calls then read storage only. Invoice details are shown from storage
 * at once, then refreshed from the network and shown again. Network failures fall back to stored
 * data, and generic errors are also reported through RequestSender.
 */
package tech.ralrofen.aqsati.models.invoices;

import app.data.callback.InvoiceItemsListener;
import app.data.callback.InvoicesListener;
import app.order.model.InvoiceEntity;
import app.data.repository.InvoiceItemRepository;
import app.data.repository.InvoiceRepository;
import app.data.model.Invoice;
import app.data.model.InvoiceItem;
import app.session2.SharedPreferencesUserSession;
import app.session2.UserSession;
import h.a.d.b.callback.ApiCallback;
import h.a.d.b.api.ApiClient;
import api.response.InvoiceItemsResponse;
import api.response.InvoicesResponse;
import api.error.ErrorMessage;
import app.request.UrlRequest;
import h.a.a.j.invoices.InvoicesPresenter;
import app.network.RequestSender;
import app.payroll.labels.AppContext;
import app.payroll.labels.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoicesModelImpl implements InvoicesModel {

    /**
     * Supplies the API token and the persisted invoices-fetched flag that chooses between the
     * network and storage.
     */
    private UserSession mLocalStore = new SharedPreferencesUserSession();

    private InvoicesPresenter mPresenter;

    /**
     * Holds the pages gathered so far in one multi-page fetch; it is shared across the recursive
     * calls, so it has to be emptied when a fetch ends.
     */
    private List<Invoice> temporaryList = new ArrayList<>();

    public InvoicesModelImpl(InvoicesPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getAllUserInvoices(int start, int limit, String smartNumber) {

        LogUtils.log("Request (getAllUserInvoices) smart number : "+smartNumber);

        // Once the flag is set the network is skipped entirely; the flag is set only after a
        // complete download below.
        if (mLocalStore.areInvoicesFetched()) {
            getStoredInvoicesLocally();
        } else {

            ApiClient.create(mLocalStore.getToken()).getInvoices(start, limit, smartNumber, new ApiCallback<InvoicesResponse>() {
                @Override
                public void onEmptyResultsFound() {

                    LogUtils.log("onNoRepliesFound (getAllUserInvoices)");

                    getStoredInvoicesLocally();
                }

                @Override
                public void onGenericError(ErrorMessage errorMessage, String rootUrl) {

                    LogUtils.log("onGenericError (getAllUserInvoices) error : "+errorMessage);

                    // Emptying the list drops partly gathered pages so a later attempt starts from
                    // nothing.
                    temporaryList.clear();
                    getStoredInvoicesLocally();

                    UrlRequest request = new UrlRequest(rootUrl, null);

                    // Reports the failed call, tagged with a label and its root URL, through
                    // RequestSender.
                    RequestSender.postRequest(AppContext.getContext(), "GET INVOICES", errorMessage, request);

                }

                @Override
                public void onInternetConnectionFailure() {
                    LogUtils.log("onInternetConnectionFailure (getAllUserInvoices)");

                    temporaryList.clear();
                    getStoredInvoicesLocally();
                }

                @Override
                public void onResponseResult(InvoicesResponse invoicesResponse) {

                    LogUtils.log("Response (getAllUserInvoices) : "+invoicesResponse.toString());

                    // Each page is appended to the pages gathered before it.
                    temporaryList.addAll(invoicesResponse.getData().getInvoices());

                    int total = invoicesResponse.getData().getTotal();

                    // Pages continue until the gathered count reaches the server total. With total
                    // 25 and limit 10, starts 0, 10 and 20 bring the count to 10, 20 and 25, and
                    // only the third response reaches the replace branch. The recursive call
                    // rechecks the fetched flag, which is still false at that point.
                    if (temporaryList.size() < total) {

                        int updatedStart = start + limit;
                        getAllUserInvoices(updatedStart, limit, smartNumber);

                    } else {

                        // Only an exact match replaces local data: existing invoices are deleted,
                        // the gathered list is saved and shown from storage, and then the flag is
                        // set. If more invoices arrived than the total, storage is left as it was.
                        if (temporaryList.size() == total) {

                            deleteInvoicesLocally();
                            insertInvoicesLocally(temporaryList);

                            getStoredInvoicesLocally();
                            temporaryList.clear();

                            mLocalStore.setInvoicesFetched(true);
                        } else {
                            temporaryList.clear();
                            getStoredInvoicesLocally();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getUserInvoiceDetails(String groupId) {

        LogUtils.log("Request (getUserInvoiceDetails) : "+groupId);

        // Stored items are shown immediately, so the presenter may receive the details twice: once
        // from storage and once after the network reply.
        getStoredInvoiceDetailsLocally(groupId);

        // The request runs whatever the local result was, so stored details are refreshed whenever
        // the network answers with data.
        ApiClient.create(mLocalStore.getToken()).getInvoiceItems(groupId, new ApiCallback<InvoiceItemsResponse>() {
            @Override
            public void onEmptyResultsFound() {

                LogUtils.log("onNoRepliesFound (getUserInvoiceDetails)");

                getStoredInvoiceDetailsLocally(groupId);
            }

            @Override
            public void onGenericError(ErrorMessage errorMessage, String rootUrl) {

                LogUtils.log("onGenericError (getUserInvoiceDetails) error : "+errorMessage.getMessage());

                getStoredInvoiceDetailsLocally(groupId);

                UrlRequest request = new UrlRequest(rootUrl, null);

                RequestSender.postRequest(AppContext.getContext(), "GET INVOICE ITEMS DETAILS", errorMessage, request);
            }

            @Override
            public void onInternetConnectionFailure() {

                LogUtils.log("onInternetConnectionFailure (getUserInvoiceDetails)");

                getStoredInvoiceDetailsLocally(groupId);
            }

            @Override
            public void onResponseResult(InvoiceItemsResponse invoiceItemsResponse) {

                LogUtils.log("Response (getUserInvoiceDetails) : "+invoiceItemsResponse.toString());

                // deleteInvoiceItems takes no group id, so every stored item is removed before
                // this group's items are saved.
                deleteInvoiceItemsLocally();

                // Saved items are re-read from storage instead of being passed straight to the
                // presenter, so displayInvoiceDetails only receives stored rows.
                insertInvoiceItemsLocally(groupId, invoiceItemsResponse.getData().getInvoiceItems());
                getStoredInvoiceDetailsLocally(groupId);
            }
        });
    }

    @Override
    public void deleteInvoiceItemsLocally() {

        LogUtils.log("Request (deleteInvoiceItemsLocally)");

        InvoiceItemRepository.getInstance().deleteInvoiceItems();
    }

    @Override
    public void getAllLocalInvoicesBySmartNumber(String smartNumber) {

        LogUtils.log("Request (getAllLocalInvoicesBySmartNumber) smart number: "+smartNumber);

        // Unlike getStoredInvoicesLocally, an empty result still goes to displayInvoices, not
        // showNoInvoices.
        InvoiceRepository.getInstance().fetchInvoicesByCard(smartNumber, new InvoicesListener() {
            @Override
            public void loadInvoicesLocally(List<InvoiceEntity> invoices) {

                mPresenter.displayInvoices(invoices);

            }

            // The single-invoice callback is not used by this lookup.
            public void loadInvoiceLocally(InvoiceEntity invoice) {
            }
        });

    }

    @Override
    public void deleteInvoicesLocally() {

        LogUtils.log("Request (deleteInvoicesLocally)");

        InvoiceRepository.getInstance().deleteInvoices();
    }

    private void getStoredInvoiceDetailsLocally(String groupId) {

        LogUtils.log("Request (getStoredInvoiceDetailsLocally) group id = "+groupId);

        // Reports items when any exist and otherwise calls showNoInvoices, so the presenter sees
        // an empty group the same way as having no invoices.
        InvoiceItemRepository.getInstance().fetchInvoiceItems(groupId, new InvoiceItemsListener() {
            @Override
            public void loadInvoiceItemsLocally(List<app.order.model.InvoiceItem> invoiceItems) {
                if (!invoiceItems.isEmpty()) {

                    LogUtils.log("Response (getStoredInvoiceDetailsLocally) : "+invoiceItems.toString());

                    mPresenter.displayInvoiceDetails(invoiceItems);

                } else {

                    LogUtils.log("onNoMerchantsFound (getStoredInvoiceDetailsLocally)");

                    mPresenter.showNoInvoices();
                }
            }

            public void loadInvoiceItemLocally(app.order.model.InvoiceItem invoiceItem) { }
        });

    }

    private void getStoredInvoicesLocally() {

        LogUtils.log("Request (getStoredInvoicesLocally)");

        // Reads every stored invoice regardless of smart number; empty storage leads to
        // showNoInvoices.
        InvoiceRepository.getInstance().fetchAllInvoices(new InvoicesListener() {
            @Override
            public void loadInvoicesLocally(List<InvoiceEntity> invoices) {
                if (!invoices.isEmpty()) {

                    LogUtils.log("Response (getStoredInvoicesLocally) : "+invoices.toString());

                    mPresenter.displayInvoices(invoices);
                } else {

                    LogUtils.log("onNoMerchantsFound (getStoredInvoicesLocally)");

                    mPresenter.showNoInvoices();
                }
            }

            public void loadInvoiceLocally(InvoiceEntity invoice) { }
        });
    }

    /**
     * Converts network Invoice models to InvoiceEntity rows field by field and saves them all in
     * one saveInvoices call.
     */
    private void insertInvoicesLocally(List<Invoice> invoices) {
        List<InvoiceEntity> invoiceEntities = new ArrayList<>();
        for (int i = 0; i < invoices.size(); i++) {

            InvoiceEntity invoiceEntity = new InvoiceEntity();

            Invoice invoice = invoices.get(i);
            invoiceEntity.setInvoiceId(invoice.getId());
            invoiceEntity.setFullName(invoice.getFullName());
            invoiceEntity.setCardNumber(invoice.getCardNumber());
            invoiceEntity.setAccountType(invoice.getAccountType());
            invoiceEntity.setItemCount(invoice.getItemCount());
            // The insured flag is stored as 1 or 0.
            invoiceEntity.setIsInsured(invoice.isInsured() ? 1 : 0);
            invoiceEntity.setUnPaid(invoice.getUnpaid());
            invoiceEntity.setPaidCash(invoice.getPaidCash());
            invoiceEntity.setPending(invoice.getPending());
            invoiceEntity.setPaid(invoice.getPaid());
            invoiceEntity.setPaidInsurance(invoice.getPaidInsurance());
            // The int casts drop any fractional part of the amounts, e.g. 12.75 becomes 12.
            invoiceEntity.setTotalAmount((int) invoice.getTotalAmount());
            invoiceEntity.setRemainingAmount((int) invoice.getRemainingAmount());
            invoiceEntity.setCreatedDate(invoice.getCreateDate());
            invoiceEntity.setGroupId(invoice.getGroupId());

            invoiceEntities.add(invoiceEntity);
        }

        InvoiceRepository.getInstance().saveInvoices(invoiceEntities);

        LogUtils.log("InvoiceEntity inserted : "+invoiceEntities.toString());
    }

    /**
     * Converts network items to the stored InvoiceItem type; the group id comes from the argument
     * rather than from each item, so every saved row is tagged with the requested group.
     */
    private void insertInvoiceItemsLocally(String groupId, List<InvoiceItem> invoiceItems) {
        List<app.order.model.InvoiceItem> items = new ArrayList<>();
        for (int i = 0; i < invoiceItems.size(); i++) {

            app.order.model.InvoiceItem invoiceItem = new app.order.model.InvoiceItem();

            InvoiceItem item = invoiceItems.get(i);
            // Amounts are narrowed to int like the invoice totals, losing any fractional part.
            invoiceItem.setAmount((int) item.getAmount());
            invoiceItem.setAmountDeducted((int) item.getAmountDeducted());
            invoiceItem.setDueDate(item.getDueDate());
            invoiceItem.setInvoiceItemUId(item.getInvoiceItemUId());
            invoiceItem.setStatus(item.getStatus());
            // The part-pay flag is stored as 1 or 0.
            invoiceItem.setHasPartPay(item.isPartPay() ? 1 : 0);
            invoiceItem.setGroupId(groupId);

            items.add(invoiceItem);
        }
        InvoiceItemRepository.getInstance().saveInvoiceItems(items);

        LogUtils.log("Invoice items inserted : "+items.toString());
    }
}
