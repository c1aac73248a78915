/*
 * Display model for a text message. Its private constructor means it can only be built through
 * Builder, which copies the text and then the base fields by way of setModel.
 */
package calrero.live.room.model;

/**
 * <p>Description: 文本消息Model,用于消息展示</p>
 */

public class LPLiveTxtMsgModel extends LPLiveMsgModel {

    private String text;

    private LPLiveTxtMsgModel() {
    }

    public String getText() {
        return text;
    }

    public static final class Builder extends LPLiveMsgModel.ModelBuilder<Builder, LPLiveTxtMsgModel> {
        private String text;

        public Builder() {
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several models.
         */
        public LPLiveTxtMsgModel build() {
            LPLiveTxtMsgModel lpLiveTxtMsgModel = new LPLiveTxtMsgModel();
            lpLiveTxtMsgModel.text = text;
            setModel(lpLiveTxtMsgModel);
            return lpLiveTxtMsgModel;
        }
    }
}
