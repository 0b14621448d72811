/*
 * Stand-in for the app's backend, which can't be had: membership plans, payment history and payments. Written from the app's callers
 * (MembershipPlansActivity, CardFragment, CurrentPlanActivity, AdHocInMailActivity, PurchaseAdhocActivity, EditJobActivity,
 * PaymentHistoryActivity) and the pojo classes their answers are mapped onto.
 * The payment pages stand in for a billing service, which can't be had: the payment page answers unpaid and never leads to
 * payment-summary, unless a test sets Store.paymentServicePays.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PlanHandlers {
    private static final int PAGE_SIZE = 10;
    /** How long bought InMails may be used. */
    private static final int INMAIL_DAYS = 30;

    private final StandInServer server;
    private final Store store;

    public PlanHandlers(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    public void register() {
        server.route("api_new-membership-plans", this::plans);
        server.route("api_new-membership-plans", "get_prices", this::prices);
        server.route("api_new-membership-plans", "pre_paypal", this::prePaypal);
        server.route("api_new-membership-plans", "pre_paypal_inmails", this::prePaypalInmails);
        server.route("api_new-dashboard", "plan", this::currentPlan);
        server.route("api_new-payment-history", this::paymentHistory);
        server.route("paypal", this::paymentPage);
        server.route("payment-summary", this::paymentSummary);
        server.route("transaction_cancelled", this::cancelled);
    }

    /** MembershipPlansPOJO. */
    private Reply plans(Request request) {
        JsonArray plans = new JsonArray();
        for (Store.Plan plan : store.plans) {
            JsonObject item = new JsonObject();
            item.addProperty("id", plan.id);
            item.addProperty("name", plan.name);
            item.addProperty("description", plan.description);
            item.addProperty("price", "$" + plan.price);
            item.addProperty("no_of_inmails", String.valueOf(plan.noOfInmails));
            plans.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("plans", plans);
        return Reply.success("Membership plans", data);
    }

    /** FeaturedJobPOJO: the price of one InMail and the featured-job plans. */
    private Reply prices(Request request) {
        JsonObject inmail = new JsonObject();
        inmail.addProperty("plan_id", "inmails");
        inmail.addProperty("price", store.inmailsUnitPrice);
        JsonArray featured = new JsonArray();
        for (Store.FeaturedJobPlan plan : store.featuredJobPlans) {
            JsonObject item = new JsonObject();
            item.addProperty("plan_id", plan.planId);
            item.addProperty("price", plan.price);
            item.addProperty("plan_duration", plan.planDuration);
            item.addProperty("plan_duration_unit", plan.planDurationUnit);
            featured.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("inmails_unit_pricee", inmail);
        data.add("featured_job_price", featured);
        return Reply.success("Prices", data);
    }

    /** A membership plan, or with job_id a featured-job plan for the user's own job. */
    private Reply prePaypal(Request request) throws Refused {
        Store.User user = user(request);
        String planId = request.required("plan_id", "Please choose a plan.");
        String jobId = request.param("job_id");
        Store.Payment payment;
        if (jobId == null) {
            Store.Plan plan = store.findPlan(planId);
            if (plan == null) {
                throw new Refused("No such membership plan.");
            }
            payment = store.addPayment(user.id, Store.Payment.MEMBERSHIP);
            payment.price = plan.price;
        } else {
            Store.FeaturedJobPlan plan = store.findFeaturedJobPlan(planId);
            Store.Job job = store.findJob(jobId);
            if (plan == null || job == null) {
                throw new Refused(plan == null ? "No such featured-job plan." : "No such job.");
            }
            if (!user.id.equals(job.posterId)) {
                throw new Refused("Only the member who posted a job can make it featured.");
            }
            payment = store.addPayment(user.id, Store.Payment.FEATURED_JOB);
            payment.jobId = jobId;
            payment.price = plan.price;
        }
        payment.planId = planId;
        return paymentUrl(payment);
    }

    private Reply prePaypalInmails(Request request) throws Refused {
        Store.User user = user(request);
        int count;
        try {
            count = Integer.parseInt(request.required("no_of_inmails", "Please enter the number of InMails."));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count < 1) {
            throw new Refused("Please enter a number of InMails of at least 1.");
        }
        Store.Payment payment = store.addPayment(user.id, Store.Payment.INMAILS);
        payment.noOfInmails = count;
        payment.price = String.format(Locale.US, "%.2f", count * Double.parseDouble(store.inmailsUnitPrice));
        return paymentUrl(payment);
    }

    /** PrePaypalPOJO: the invoice and the payment page that takes it. */
    private Reply paymentUrl(Store.Payment payment) {
        JsonObject data = new JsonObject();
        data.addProperty("invoice_id", payment.invoiceId);
        data.addProperty("paypalUrl", server.baseUrl() + "paypal?invoice=" + payment.invoiceId);
        data.addProperty("success", server.baseUrl() + "payment-summary?invoice=" + payment.invoiceId);
        data.addProperty("failed", server.baseUrl() + "transaction_cancelled?invoice=" + payment.invoiceId);
        return Reply.success("Please complete the payment of $" + payment.price + ".", data);
    }

    /**
     * The billing service's page. It takes no payment and offers only to cancel; a test may set
     * the store so that it takes the payment and moves on to the summary.
     */
    private Reply paymentPage(Request request) throws Refused {
        Store.Payment payment = invoice(request);
        if (!store.paymentServicePays) {
            return page("Payment not completed", "transaction_cancelled?invoice=" + payment.invoiceId, "Back to the app",
                    "The payment service is not available, so no payment of $" + payment.price + " was taken.");
        }
        if (!payment.paid()) {
            payment.transactionId = "TX" + store.newId();
            payment.paidOn = System.currentTimeMillis();
            if (payment.type.equals(Store.Payment.FEATURED_JOB)) {
                store.findJob(payment.jobId).isFeatured = true;
            }
        }
        return page("Payment received", "payment-summary?invoice=" + payment.invoiceId, "Continue",
                "Thank you, your payment of $" + payment.price + " was received.");
    }

    private Reply paymentSummary(Request request) throws Refused {
        Store.Payment payment = invoice(request);
        if (!payment.paid()) {
            return Reply.html(402, "Not paid", "This invoice has not been paid.");
        }
        return Reply.html(200, "Payment summary", "Transaction " + payment.transactionId + ": " + type(payment)
                + ", $" + payment.price + ".");
    }

    private Reply cancelled(Request request) {
        return Reply.html(200, "Payment cancelled", "No payment was taken.");
    }

    private Store.Payment invoice(Request request) throws Refused {
        Store.Payment payment = store.findPayment(String.valueOf(request.param("invoice")));
        if (payment == null) {
            throw new Refused("No such invoice.");
        }
        return payment;
    }

    /** A plain page with one paragraph and one link. */
    private static Reply page(String title, String link, String linkText, String text) {
        String html = new String(Reply.html(200, title, text).body, StandardCharsets.UTF_8)
                .replace("</body>", "<p><a href=\"" + Reply.escape(link) + "\">" + Reply.escape(linkText) + "</a></p>\n</body>");
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** AdhocInmailPOJO: the running membership plan and the bought InMails, "-" where there are none. */
    private Reply currentPlan(Request request) throws Refused {
        Store.User user = user(request);
        long now = System.currentTimeMillis();
        Store.Payment plan = null;
        List<Store.Payment> inmails = new ArrayList<>();
        for (Store.Payment payment : store.payments) {
            if (!payment.paid() || !payment.userId.equals(user.id)) {
                continue;
            }
            if (payment.type.equals(Store.Payment.MEMBERSHIP) && daysLeft(payment, store.findPlan(payment.planId).days, now) > 0) {
                plan = payment;
            } else if (payment.type.equals(Store.Payment.INMAILS) && daysLeft(payment, INMAIL_DAYS, now) > 0) {
                inmails.add(payment);
            }
        }
        // InMails sent since a purchase are taken from the plan first, then from the bought ones.
        int planReceived = plan == null ? 0 : store.findPlan(plan.planId).noOfInmails;
        int planUtilized = plan == null ? 0 : Math.min(planReceived, inmailsSent(user.id, plan.paidOn));
        JsonObject current = new JsonObject();
        current.addProperty("name", plan == null ? "-" : store.findPlan(plan.planId).name);
        current.addProperty("purchased_on", plan == null ? "-" : date(plan.paidOn));
        current.addProperty("inmails_received", plan == null ? "-" : String.valueOf(planReceived));
        current.addProperty("inmails_utilized", plan == null ? "-" : String.valueOf(planUtilized));
        current.addProperty("inmails_outstanding", plan == null ? "-" : String.valueOf(planReceived - planUtilized));
        current.addProperty("no_of_remaining_days", plan == null ? "-"
                : String.valueOf(daysLeft(plan, store.findPlan(plan.planId).days, now)));
        JsonObject adhoc = new JsonObject();
        if (inmails.isEmpty()) {
            for (String key : new String[]{"purchased_on", "adhoc_inmails_received", "inmails_utilized",
                    "adhoc_inmails_outstanding", "no_of_remaining_days"}) {
                adhoc.addProperty(key, "-");
            }
        } else {
            Store.Payment first = inmails.get(0), last = inmails.get(inmails.size() - 1);
            int received = inmails.stream().mapToInt(p -> p.noOfInmails).sum();
            int utilized = Math.max(0, Math.min(received, inmailsSent(user.id, first.paidOn)
                    - (plan == null ? 0 : planUtilized)));
            adhoc.addProperty("purchased_on", date(last.paidOn));
            adhoc.addProperty("adhoc_inmails_received", String.valueOf(received));
            adhoc.addProperty("inmails_utilized", String.valueOf(utilized));
            adhoc.addProperty("adhoc_inmails_outstanding", String.valueOf(received - utilized));
            adhoc.addProperty("no_of_remaining_days", String.valueOf(daysLeft(last, INMAIL_DAYS, now)));
        }
        JsonObject data = new JsonObject();
        data.add("current_plan", current);
        data.add("adhoc_inmails", adhoc);
        return Reply.success("Current plan", data);
    }

    /** PaymentHistoryPOJO: the user's paid payments, newest first, PAGE_SIZE a page. */
    private Reply paymentHistory(Request request) throws Refused {
        Store.User user = user(request);
        List<Store.Payment> paid = new ArrayList<>();
        for (Store.Payment payment : store.payments) {
            if (payment.paid() && payment.userId.equals(user.id)) {
                paid.add(0, payment);
            }
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(String.valueOf(request.param("page"))));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray transactions = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(paid.size(), page * PAGE_SIZE); i++) {
            Store.Payment payment = paid.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("transaction_id", payment.transactionId);
            item.addProperty("transaction_date", date(payment.paidOn));
            item.addProperty("type", type(payment));
            item.addProperty("price", "$" + payment.price);
            transactions.add(item);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", String.valueOf(page));
        pagination.addProperty("total", String.valueOf(paid.size()));
        pagination.addProperty("total_pages", String.valueOf(Math.max(1, (paid.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
        JsonObject data = new JsonObject();
        data.add("transactions", transactions);
        data.add("pagination", pagination);
        return Reply.success("Payment history", data);
    }

    private String type(Store.Payment payment) {
        switch (payment.type) {
            case Store.Payment.MEMBERSHIP:
                return "Membership plan " + store.findPlan(payment.planId).name;
            case Store.Payment.INMAILS:
                return payment.noOfInmails + " InMails";
            default:
                return "Featured job";
        }
    }

    private int inmailsSent(String userId, long since) {
        int sent = 0;
        for (Store.Message message : store.messages) {
            if (message.inMail && message.fromId.equals(userId) && message.created >= since) {
                sent++;
            }
        }
        return sent;
    }

    private static long daysLeft(Store.Payment payment, int days, long now) {
        return days - TimeUnit.MILLISECONDS.toDays(now - payment.paidOn);
    }

    /** As the app reads it: "MMM dd, yyyy". */
    private static String date(long time) {
        return new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(new Date(time));
    }

    private Store.User user(Request request) throws Refused {
        return SettingsHandlers.member(store, request);
    }
}
