create table if not exists res_terminal_event (
    id uuid primary key default gen_random_uuid(),
    terminal_event_id bigint,
    resource_id bigint,
    event_content text,
    event_time timestamp not null default now()
);

create or replace view view_res_terminal_event as
    select id, terminal_event_id, resource_id, event_content, event_time from res_terminal_event;

create table if not exists api_subscriber (
    id bigserial primary key,
    subscribe_target varchar(64),
    target_value varchar(64),
    api_name varchar(64),
    type varchar(16),
    subscriber_data_type varchar(8)
);

create table if not exists characteristic_spec_value (
    id bigint primary key,
    code varchar(64) not null
);

create table if not exists resource_spec (
    spec_id bigint primary key,
    data_exchange_protocol bigint,
    physical_protocol bigint
);

create table if not exists terminal_message_spec (
    spec_id bigint primary key,
    spec_name varchar(128),
    up_spec_id bigint,
    message_code varchar(64),
    message_topic varchar(128),
    resource_spec_id bigint
);

-- Physical protocols (ResourceConsts) and data exchange protocols: 701002001 text, 701002002 hex.
insert into characteristic_spec_value (id, code) values
    (701001001, 'MQTT'),
    (701001002, 'COAP'),
    (701001003, 'MODBUS'),
    (701002001, 'TEXT'),
    (701002002, 'HEX')
on conflict (id) do nothing;
